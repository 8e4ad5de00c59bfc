package dradelia.entity.ahpsort.referencepoint;

import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.ProblemElement;

/**
 * A reference point of a criterion. Its name joins the criterion's name and the value, so it is
 * unique within its type and the preference files can name it.
 */
public class AHPSortReferencencePoint extends ProblemElement {

	public static final String Type = "AHPSortReferencencePoint";

	private double value;

	public AHPSortReferencencePoint(Criterion criterion, double value) {
		super(criterion.getName() + " " + value);
		this.value = value;
	}

	@Override
	public String getType() {
		return Type;
	}

	public double getValue() {
		return value;
	}
}
