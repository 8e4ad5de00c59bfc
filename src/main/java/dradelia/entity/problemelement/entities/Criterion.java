/*
 * A problem element whose type is "Criterion", with a cost flag that starts false until setCost
 * changes it.
 */
package dradelia.entity.problemelement.entities;

import dradelia.entity.extensionenum.ExtensionEnum;

public class Criterion extends ProblemElement {

	public static final String Type = "Criterion";

	/**
	 * Names used in the problem file for the criteria list, the cost attribute and each criterion.
	 */
	public enum Fields implements ExtensionEnum {
		Criteria, cost, Criterion
	}

	private boolean cost;

	public Criterion(String name) {
		super(name);
	}

	@Override
	public String getType() {
		return Type;
	}

	public boolean isCost() {
		return cost;
	}

	public void setCost(boolean cost) {
		this.cost = cost;
	}
}
