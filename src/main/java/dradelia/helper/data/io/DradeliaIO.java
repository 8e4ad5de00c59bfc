/*
 * Loads and saves the problem file through modules chosen by the file's version. Loading parses
 * the XML and hands each module its own part element; saving writes the current version and one
 * part element per module. Modules are built fresh on each call and run in phase order. Failures
 * are logged, not thrown.
 */
package dradelia.helper.data.io;

import dradelia.helper.data.io.interfaces.BaseIO;
import dradelia.helper.data.io.modules.IOPreferences40;
import dradelia.helper.data.io.modules.IOProblemElements30;
import dradelia.helper.data.io.modules.IOProblemElements40;
import dradelia.helper.data.io.modules.IOProfileAssignment40;
import dradelia.helper.data.io.modules.IOReferencePoints40;
import dradelia.helper.data.wxml.WNode;
import dradelia.helper.debug.DH;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.w3c.dom.Element;

/**
 * Loads and saves the problem file. The root's version attribute picks the modules; each module
 * reads and writes its own part element.
 */
public class DradeliaIO {

	public static final String ROOT = "Dradelia";
	public static final String VERSION = "version";
	public static final String CURRENT_VERSION = "4.0";

	@Inject
	IEclipseContext context;

	/**
	 * An unknown or empty version gives an empty list, so a file without a version attribute loads
	 * no parts.
	 */
	private List<BaseIO> getModules(String version) {
		List<Class<? extends BaseIO>> classes = new ArrayList<Class<? extends BaseIO>>();
		if ("4.0".equals(version)) {
			classes.add(IOProblemElements40.class);
			classes.add(IOPreferences40.class);
			classes.add(IOProfileAssignment40.class);
			classes.add(IOReferencePoints40.class);
		} else if ("3.0".equals(version)) {
			classes.add(IOProblemElements30.class);
		}

		List<BaseIO> modules = new ArrayList<BaseIO>();
		// ContextInjectionFactory.make creates a new instance of each class with its dependencies
		// taken from the context, so no module state carries over between calls.
		for (Class<? extends BaseIO> c : classes)
			modules.add(ContextInjectionFactory.make(c, context));
		// Framework phases run before gathering ones
		modules.sort(Comparator.comparing(BaseIO::getPhase));
		return modules;
	}

	public void load(String path) {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
		} catch (Exception e) {
			// When parsing fails, no module runs, not even beforeRead.
			DH.out("I/O", "!ERROR No se puede leer el fichero " + path + ": " + e.getMessage());
			return;
		}

		WNode node = new WNode(root);
		node.setVersion(root.getAttribute(VERSION));

		for (BaseIO module : getModules(node.getVersion())) {
			// For each module, beforeRead runs right before its read; modules are handled one at a
			// time in phase order.
			module.beforeRead();
			module.read(node.getFirst(module.getPart()));
			DH.out("I/O", "!INFO Le\u00eddo " + module.getPart() + ": " + module.getValid() + " elementos v\u00e1lidos");
		}
	}

	public void save(String path) {
		try (OutputStream out = new FileOutputStream(path)) {
			XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			writer.writeStartDocument("UTF-8", "1.0");
			writer.writeStartElement(ROOT);
			writer.writeAttribute(VERSION, CURRENT_VERSION);
			// Saving uses the current version's modules whatever version was loaded, so a 3.0 file
			// is written back as 4.0.
			for (BaseIO module : getModules(CURRENT_VERSION)) {
				// The writer must be set before write, since each module writes through the
				// inherited writer field.
				module.setWriter(writer);
				writer.writeStartElement(module.getPart());
				module.write();
				writer.writeEndElement();
			}
			writer.writeEndElement();
			writer.writeEndDocument();
			// Closing the XMLStreamWriter does not close the underlying stream; the
			// try-with-resources does that.
			writer.close();
			DH.out("I/O", "!INFO Guardado el fichero " + path);
		} catch (Exception e) {
			DH.out("I/O", "!ERROR No se puede guardar el fichero " + path + ": " + e.getMessage());
		}
	}
}
