package dradelia.model.ahpsort.profileassignment.service;

import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;

import java.util.HashMap;

public interface IProfileAssignmentService {

	/**
	 * A new, empty assignment; it is stored only by addOrUpdate.
	 */
	ProfileAssignment create(Expert expert, Criterion criterion);

	/**
	 * Stores the assignment under its expert and criterion, replacing the one stored there before.
	 */
	void addOrUpdate(ProfileAssignment assignment);

	HashMap<Expert, HashMap<Criterion, ProfileAssignment>> getAll();
}
