package dradelia.helper.data.io.interfaces;

import dradelia.helper.data.wxml.WNode;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * One part of the problem file: DradeliaIO runs beforeRead and read on load, and write on save,
 * in the order of getPhase().
 */
public abstract class BaseIO {

	protected XMLStreamWriter writer;

	// Valid elements read
	protected int valid = 0;

	public int getValid() {
		return valid;
	}

	public void setWriter(XMLStreamWriter writer) {
		this.writer = writer;
	}

	public abstract void beforeRead();

	/**
	 * The node is the module's part element, or null when the file has none.
	 */
	public abstract void read(WNode node);

	public abstract void write() throws XMLStreamException;

	public abstract String getPhase();

	/**
	 * Name of the module's part element, a child of the root.
	 */
	public abstract String getPart();
}
