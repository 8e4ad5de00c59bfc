package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

/**
 * The problem's elements, kept in the order of addition. Types are the elements' Type strings.
 */
public interface IProblemElementService {

	void add(ProblemElement element);

	void deleteAll();

	ProblemElement[] getAll(String type);

	/**
	 * Elements without a parent.
	 */
	ProblemElement[] getMainElements(String type);

	/**
	 * Elements without children.
	 */
	ProblemElement[] getSubElements(String type);

	/**
	 * The first element of the type with that name, or null.
	 */
	ProblemElement getByName(String type, String name);
}
