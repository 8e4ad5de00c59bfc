/*
 * A value that one expert gives on one criterion; the expert and criterion are stored with it,
 * while getValue reads only the value.
 */
package dradelia.entity.problemelement.entities;

import dradelia.entity.extensionenum.ExtensionEnum;

/**
 * One profile value that an expert gives on a criterion.
 */
public class SortingProfile {

	public enum Fields implements ExtensionEnum {
		SortingProfile, value
	}

	private Expert expert;
	private Criterion criterion;
	private double value;

	public SortingProfile(Expert expert, Criterion criterion, double value) {
		this.expert = expert;
		this.criterion = criterion;
		this.value = value;
	}

	public double getValue() {
		return value;
	}
}
