/*
 * Wraps a DOM Element so callers can read its attributes and find its direct element children, and
 * carries a version string that every child returned by the lookups inherits through withVersion.
 * All attribute reads go through getAttribute(String), which turns an empty or absent value into
 * null. So the typed readers throw on a missing attribute rather than returning a default.
 */
package dradelia.helper.data.wxml;

import dradelia.entity.extensionenum.ExtensionEnum;
import dradelia.helper.data.wxml.exception.WNodeNotFound;

import java.text.MessageFormat;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WNode  {
	private Element node;
	private String version;
	
	public WNode(Element enode) {
		node = enode;
	}

	/**
	 * Only Element nodes are accepted; any other node kind throws an unchecked Error.
	 */
	public WNode(Node nnode) {
		if(nnode instanceof Element) {
			node = (Element) nnode;
		} else {
			throw new Error("Clase incorrecta");
		}
	}
	
	/**
	 * Text, comment and other non-element children are dropped, and the document order of the rest
	 * is kept.
	 */
	public List<WNode> getChildren() {
		Stream<Node> stream = IntStream.range(0, node.getChildNodes().getLength())
                .mapToObj(node.getChildNodes()::item);
		return 
				stream
				.filter(x -> x instanceof Element)
				.map(y -> withVersion(new WNode(y)))
				.collect(Collectors.toList());
	}
	
	public String toString() {
		String template = "[{0}] {1}, {2}";
		// Example: version "2" on an element item with id "a" gives "[2] item, a"; an unset
		// version prints as null.
		return MessageFormat.format(template, version, node.getNodeName(), node.hasAttribute("id") ? node.getAttribute("id") : "");
	}

	public int getAttributeInt(ExtensionEnum key) {
		// The ".0" is stripped so a value written as "12.0" parses as 12; the String overload does
		// no such stripping.
		return Integer.parseInt(getAttribute(key).replace(".0", ""));
	}

	public int getAttributeInt(String key) {
		return Integer.parseInt(getAttribute(key));
	}
	
	public boolean getAttributeBoolean(ExtensionEnum key) {
		return getAttributeBoolean(key.toString());
	}
	
	public boolean getAttributeBoolean(String key)
	{
		// Only the exact, case-sensitive text "true" is true; "TRUE" gives false.
		return getAttribute(key).equals("true");
	}

	public String getAttribute(ExtensionEnum key) {
		return getAttribute(key.toString());
	}
	
	// Empty or missing attributes are returned as null
	public String getAttribute(String key) {
		return !node.getAttribute(key).isEmpty() ? node.getAttribute(key) : null;
	}

	public String getName() {
		return node.getNodeName();
	}
	
	public boolean hasAttribute(String key) {
		return node.hasAttribute(key);
	}

	public boolean hasChild() {
		return node.hasChildNodes();
	}

	/**
	 * Returns null when no direct child has this name.
	 */
	public WNode getFirst(ExtensionEnum nodeName) {
		WNode item = getFirst(nodeName.toString());
		return withVersion(item);
	}

	public WNode getFirst(String nodeName) {
		for(int i=0; i< node.getChildNodes().getLength(); i++) {
			if(node.getChildNodes().item(i) instanceof Element) {
				WNode item = new WNode(node.getChildNodes().item(i));
				// Only direct children are searched, and the first match in document order wins.
				if(item.getName().equals(nodeName)) {
					return withVersion(item);
				}
			}
		}
		return null;
	}
	
	public WNode getFirst(String attributeKey, String attributeValue) throws WNodeNotFound {
		for(int i=0; i< node.getChildNodes().getLength(); i++) {
			if(node.getChildNodes().item(i) instanceof Element) {
				WNode item = new WNode(node.getChildNodes().item(i));
				if(item.hasAttribute(attributeKey) && item.getAttribute(attributeKey).equals(attributeValue)) {
					return withVersion(item);
				}
			}
		}
		// Unlike the name lookup, a miss here is reported with the checked exception rather than
		// null.
		throw new WNodeNotFound(attributeKey, attributeValue);
	}
	
	public WNode getFirstByAttribute(ExtensionEnum attributeKey) {
		return getFirstByAttribute(attributeKey.toString());
	}
	
	public WNode getFirstByAttribute(String attributeKey) {
		for(int i=0; i< node.getChildNodes().getLength(); i++) {
			if(node.getChildNodes().item(i) instanceof Element) {
				WNode item = new WNode(node.getChildNodes().item(i));
				if(item.hasAttribute(attributeKey)) {
					return withVersion(item);
				}
			}
		}
		// A miss here throws an unchecked Error instead.
		throw new Error("No encontrado el elemento con atributo"+attributeKey);
	}

	// Child nodes inherit the version of this node
	private WNode withVersion(WNode node) {
		// The null check lets getFirst pass its null "not found" result straight through.
		if(node != null) {
			node.setVersion(getVersion());
		}
		return node;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
