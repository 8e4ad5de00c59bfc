/*
 * Models an HTML element as a tag name, an optional id, a set of classes, string attributes and
 * ordered children, and renders the tree to markup through a recursive toString. Subclasses fix
 * the tag name, and add returns the child so calls can nest.
 */
package dradelia.helper.html.tags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HtmlTag {

	protected String id;
	/**
	 * A set, so a repeated class is kept once and the rendered order of classes is not fixed.
	 */
	protected Set<String> classes = new HashSet<>();
	protected List<HtmlTag> childNodes = new ArrayList<>();
	protected Map<String, String> attributes = new HashMap<>();
	protected String tagName;

	protected HtmlTag(String name) {
		this.tagName = name;
	}

	protected HtmlTag(String name, String[] classes) {
		this.tagName = name;
		for (String classs : classes) {
			this.addClass(classs);
		}
	}

	public HtmlTag add(HtmlTag tag) {
		this.childNodes.add(tag);
		return tag;
	}

	public void deleteClass(String classs) {
		this.classes.remove(classs);
	}

	public void addClass(String classs) {
		this.classes.add(classs);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public Set<String> getClasses() {
		return this.classes;
	}

	public void clear() {
		this.childNodes.clear();
	}

	/**
	 * Empties classes and children but leaves this tag in its parent's child list.
	 */
	public void remove() {
		this.classes.clear();
		this.childNodes.clear();
	}
	
	public String attr(String attr) {
		return this.attributes.get(attr);
	}
		
	public HtmlTag attr(String key, String val) {
		this.attributes.put(key, val);
		return this;
	}
	
	public HtmlTag attr(String key, int val) {
		return this.attr(key, String.valueOf(val));
	}
	
	public HtmlTag attr(String key, double val) {
		return this.attr(key, String.valueOf(val));
	}

	@Override
	public String toString() {
		// Every element gets a space after its name and after each attribute, plus a closing tag,
		// so a Td with class a holding Text x renders as <td class="a" >x</td>.
		final StringBuilder html = new StringBuilder();

		html.append("<");
		html.append(this.tagName);
		html.append(" ");

		if (this.id != null) {
			html.append("id=\"");
			html.append(this.id);
			html.append("\" ");
		}

		if (this.classes.size() > 0) {
			final String classesS = String.join(" ", this.classes);

			html.append("class=\"");
			html.append(classesS);
			html.append("\" ");
		}
		
		for (Map.Entry<String, String> attr : this.attributes.entrySet()) {
			html.append(attr.getKey());
			html.append("=\"");
			html.append(attr.getValue());
			html.append("\" ");
		}

		html.append(">");

		for (HtmlTag tag : this.childNodes) {
			html.append(tag.toString());
		}

		html.append("<");
		html.append("/");
		html.append(this.tagName);
		html.append(">");

		return html.toString();
	}

	public List<HtmlTag> getChildren() {
		return this.childNodes;
	}

}
