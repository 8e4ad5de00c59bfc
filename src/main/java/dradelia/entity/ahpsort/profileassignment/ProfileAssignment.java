/*
 * Collects one expert's sorting profiles on one criterion in insertion order; duplicates are kept.
 */
package dradelia.entity.ahpsort.profileassignment;

import dradelia.entity.extensionenum.ExtensionEnum;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.SortingProfile;

import java.util.LinkedList;

/**
 * The sorting profiles an expert gives on a criterion, in the order they were added.
 */
public class ProfileAssignment {

	public enum Fields implements ExtensionEnum {
		ProfileAssignments, ProfileAssignment
	}

	private Expert expert;
	private Criterion criterion;
	private LinkedList<SortingProfile> profiles = new LinkedList<SortingProfile>();

	public ProfileAssignment(Expert expert, Criterion criterion) {
		this.expert = expert;
		this.criterion = criterion;
	}

	public Expert getExpert() {
		return expert;
	}

	public Criterion getCriterion() {
		return criterion;
	}

	public void addProfile(SortingProfile profile) {
		profiles.add(profile);
	}

	/**
	 * Returns the list itself, not a copy, so changes through it change this assignment.
	 */
	public LinkedList<SortingProfile> getAllProfiles() {
		return profiles;
	}
}
