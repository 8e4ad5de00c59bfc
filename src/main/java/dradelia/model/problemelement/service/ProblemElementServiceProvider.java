/*
 * Keeps problem elements in a single list in the order they were added. Each query filters that
 * list by exact type plus a condition and returns the result as a new array.
 */
package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Predicate;

public class ProblemElementServiceProvider implements IProblemElementService {

	private List<ProblemElement> elements = new LinkedList<ProblemElement>();

	@Override
	public void add(ProblemElement element) {
		elements.add(element);
	}

	@Override
	public void deleteAll() {
		elements.clear();
	}

	@Override
	public ProblemElement[] getAll(String type) {
		return filter(type, pe -> true);
	}

	@Override
	public ProblemElement[] getMainElements(String type) {
		return filter(type, pe -> pe.getParent() == null);
	}

	@Override
	public ProblemElement[] getSubElements(String type) {
		// An element with no children counts here, so a type whose elements have no children
		// returns all of them.
		return filter(type, pe -> !pe.hasChildren());
	}

	@Override
	public ProblemElement getByName(String type, String name) {
		ProblemElement[] found = filter(type, pe -> pe.getName().equals(name));
		// When several elements match, the one added first is returned.
		return found.length > 0 ? found[0] : null;
	}

	private ProblemElement[] filter(String type, Predicate<ProblemElement> condition) {
		// Type matching uses String.equals, so it is case-sensitive.
		return elements.stream().filter(pe -> pe.getType().equals(type) && condition.test(pe)).toArray(ProblemElement[]::new);
	}
}
