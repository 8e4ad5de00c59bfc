package dradelia.entity.problemelement.entities;

import dradelia.entity.extensionenum.ExtensionEnum;

import java.util.LinkedList;
import java.util.List;

/**
 * An element of the problem (expert, alternative, criterion...). Elements form trees: a child
 * knows its parent, and the children keep the order in which they were added.
 */
public abstract class ProblemElement {

	public enum Fields implements ExtensionEnum {
		ProblemElement, name, children
	}

	// Creation counter: gives the order in which the user added the elements
	private static long counter = 0;

	private final long order = counter++;
	private String name;
	private ProblemElement parent;
	private List<ProblemElement> children = new LinkedList<ProblemElement>();

	public ProblemElement(String name) {
		this.name = name;
	}

	public abstract String getType();

	public String getName() {
		return name;
	}

	public ProblemElement getParent() {
		return parent;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public List<ProblemElement> getChildren() {
		return children;
	}

	public void addChildren(ProblemElement child) {
		children.add(child);
		child.parent = this;
	}

	long getOrder() {
		return order;
	}
}
