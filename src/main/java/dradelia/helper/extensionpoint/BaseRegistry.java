/*
 * Wraps every configuration element contributed to one extension point, read once from the
 * platform extension registry at construction, and answers queries over their attributes. Queries
 * compare one attribute's value with a target and return the first match, all matches, or another
 * attribute taken from the matches. instantiate finds an element through the attribute named by
 * label_id, creates the class named by the label_implementation attribute, and can inject it from
 * an Eclipse context. Both label fields can be changed after construction and affect only later
 * lookups and instantiation.
 */
package dradelia.helper.extensionpoint;

import dradelia.entity.extensionenum.ExtensionEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

public class BaseRegistry {

	/**
	 * Filled only by loadRegisters during construction, in the order the platform returns the
	 * elements; no method adds or removes entries afterwards.
	 */
	private final ArrayList<ExtensionRegistry> registers;

	private final String extensionPoint;
	/**
	 * Read on every id lookup and instantiation, so a setter call changes how elements that are
	 * already loaded get resolved.
	 */
	private String label_id = "uid";
	private String label_implementation = "implementation";

	public BaseRegistry(String attr){
		this.extensionPoint = attr;
		this.registers = new ArrayList<>();
		// Loading here fixes the set of elements at creation, so contributions that appear later
		// in the platform registry are not seen.
		loadRegisters();
	}

	public String getRegistryId(){
		return this.extensionPoint;
	}

	private void loadRegisters() {
		final IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();

		// An extension point with no contributions gives an empty array, which leaves registers
		// empty; queries then return empty arrays or null.
		final IConfigurationElement[] extensionElements = extensionRegistry.getConfigurationElementsFor(this.extensionPoint);

		Arrays.stream(extensionElements).forEach(this::loadRegistry);

	}

	private void loadRegistry(IConfigurationElement extensionElement) {
		final ExtensionRegistry registry = new ExtensionRegistry(extensionElement);
		this.registers.add(registry);
	}


	public ExtensionRegistry getFirstRegistryWhere(final ExtensionEnum key, final String value){
		return getFirstRegistryWhere(key.toString(),value);
	}

	/**
	 * Scans in load order and returns the first element whose key attribute equals value, or null
	 * when none match. An element that lacks the key throws InvalidKeyIdentifier at once, even if
	 * a later element would match. A null value never matches, because equals is called on the
	 * stored attribute.
	 */
	public ExtensionRegistry getFirstRegistryWhere(final String key, final String value){

		for (ExtensionRegistry er : this.registers) {
			if (er.getAttribute(key)==null) throw new InvalidKeyIdentifier(key,value);//TODO puede ser null
			if (er.getAttribute(key).equals(value))
				return er;
		}

		return null;
	}

	public ExtensionRegistry[] getAllRegistriesWhere(final ExtensionEnum key, final String value){
		return getAllRegistriesWhere(key.toString(), value);
	}

	/**
	 * Keeps load order, and no match gives an empty array.
	 */
	public ExtensionRegistry[] getAllRegistriesWhere(final String key, final String value){
		final ArrayList<ExtensionRegistry> erl = new ArrayList<>();
		for (ExtensionRegistry er:registers) {
			if (er.getAttribute(key).equals(value))
				erl.add(er);
		}
		return erl.toArray(new ExtensionRegistry[erl.size()]);
	}

	public String[] getAllAttributesWhere(final ExtensionEnum key, final String value, final ExtensionEnum attribute) {
		return getAllAttributesWhere(key.toString(), value, attribute.toString());
	}

	public String[] getAllAttributesWhere(final String key, final String value, final String attribute) {
		ExtensionRegistry[] arr = getAllRegistriesWhere(key, value);
		// Each matched element lacking the attribute contributes a null entry, unlike
		// getAllAttributes, which skips nulls.
		return Arrays.asList(arr).stream().map(registry -> registry.getAttribute(attribute)).toArray(String[]::new);
	}

	public ExtensionRegistry[] getAllRegistries(){
		return this.registers.toArray(new ExtensionRegistry[this.registers.size()]);
	}

	public String[] getAllAttributes(final ExtensionEnum attr){
		return getAllAttributes(attr.toString());
	}

	public String[] getAllAttributes(final String attr){
		final ArrayList<String> attrs = new ArrayList<>();
		String val;
		for (ExtensionRegistry er:this.registers) {
			val = er.getAttribute(attr);
			// Because nulls are skipped, the result can be shorter than the number of loaded
			// elements.
			if (val!=null)attrs.add(val);
		}
		return attrs.toArray(new String[attrs.size()]);
	}

	public String[] getAllAttributesUnique(final ExtensionEnum attr){
		return getAllAttributesUnique(attr.toString());
	}

	public String[] getAllAttributesUnique(final String attr){
		return unique(getAllAttributes(attr));
	}

	public String getAttributeFromId(final String attrId, final ExtensionEnum attr) {
		// Lookup goes through label_id, so setLabel_id also changes which attribute is treated as
		// the identifier here and in instantiate. An unknown id throws, as in instantiate.
		final ExtensionRegistry extensionRegistry = getFirstRegistryWhere(this.getLabel_id(), attrId);
		if (extensionRegistry == null) throw new InvalidExtensionIdentifier(attrId);
		return extensionRegistry.getAttribute(attr);
	}

	/**
	 * The result follows HashSet iteration order, not input order; for example, {"b","a","b"}
	 * gives the two values a and b in no fixed order.
	 */
	private String[] unique(final String[] arr) {
		final int end = arr.length;

		final Set<String> set = new HashSet<>();

		for (int i = 0; i < end; i++) {
			set.add(arr[i]);
		}

		return set.toArray(new String[set.size()]);

	}

	public Object instantiate(final String id){
		return instantiate(id, null);
	}

	public Object instantiate(final ExtensionRegistry extensionRegistry){
		return instantiate(extensionRegistry, null);
	}

	public Object instantiate(final String id, final IEclipseContext context){
		final ExtensionRegistry extensionRegistry = getFirstRegistryWhere(this.getLabel_id(), id);
		// Before throwing, this prints every loaded element to standard error so the available ids
		// can be seen.
		if (extensionRegistry == null) {
			System.err.println("Extensi\u00f3n no encontrada: ID: " + id);
			System.err.println("Extensiones disponibles para el punto de extension " + extensionPoint);
			System.err.println(toString());
			throw new InvalidExtensionIdentifier(id);
		}

		return instantiate(extensionRegistry, context);
	}

	public Object instantiate(final ExtensionRegistry extensionRegistry, final IEclipseContext context){
		final IConfigurationElement conf = extensionRegistry.getConfiguration();
		try {
			// This constructs the class named by the label_implementation attribute, and injection
			// runs only after construction; with a null context the object is returned uninjected.
			// A CoreException is printed and becomes a null return, so callers must check for
			// null.
			final Object item = conf.createExecutableExtension(this.getLabel_implementation());
			if (context!=null) ContextInjectionFactory.inject(item, context);
			return item;
		} catch (final CoreException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public String toString() {

		final StringBuilder sb = new StringBuilder();
		// One line per element, from ExtensionRegistry.toString; the result is empty when nothing
		// was loaded.
		for (final ExtensionRegistry registry : getAllRegistries()) {
			sb.append(registry.toString());
			sb.append("\n");
		}

		return sb.toString();
	}

	public String getLabel_id() {
		return this.label_id;
	}

	public void setLabel_id(final String label_id) {
		this.label_id = label_id;
	}

	public String getLabel_implementation() {
		return this.label_implementation;
	}

	public void setLabel_implementation(final ExtensionEnum label_implementation) {
		this.setLabel_implementation(label_implementation.toString());
	}

	public void setLabel_implementation(final String label_implementation) {
		this.label_implementation = label_implementation;
	}

	/**
	 * Thrown only from getFirstRegistryWhere when an element lacks the queried key; the message
	 * joins the key and the value with "// ".
	 */
	private class InvalidKeyIdentifier extends RuntimeException{
		private InvalidKeyIdentifier(final String text, final String value){
			super("Clave no encontrada en el punto de extensi\u00f3n: " + text + "// " + value);
		}
		private static final long serialVersionUID = 924357389433409796L;

		private InvalidKeyIdentifier(final String text){
			super("Clave no encontrada en el punto de extensi\u00f3n: " + text);
		}
	}


	/**
	 * Public so callers can catch it when getAttributeFromId or instantiate gets an id that no
	 * element carries, though only this class can construct it.
	 */
	public class InvalidExtensionIdentifier extends RuntimeException{

		private InvalidExtensionIdentifier(final String text){
			super("Identificador de extensi\u00f3n no encontrado: " + text);
		}
		private static final long serialVersionUID = -517005676614953393L;
	}
}
