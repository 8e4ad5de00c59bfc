package dradelia.entity.problemelement.entities;

import java.util.Arrays;
import java.util.Comparator;

public class ProblemElementHelper {

	/**
	 * A sorted copy: the elements in the order the user added them.
	 */
	public static ProblemElement[] getAsUserOrdered(ProblemElement[] elements) {
		ProblemElement[] ordered = elements.clone();
		Arrays.sort(ordered, Comparator.comparingLong(ProblemElement::getOrder));
		return ordered;
	}
}
