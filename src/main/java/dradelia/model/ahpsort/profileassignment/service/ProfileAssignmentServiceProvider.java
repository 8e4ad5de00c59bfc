/*
 * Holds profile assignments in memory, grouped by expert and then by criterion, with at most one
 * per pair.
 */
package dradelia.model.ahpsort.profileassignment.service;

import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;

import java.util.HashMap;

public class ProfileAssignmentServiceProvider implements IProfileAssignmentService {

	private HashMap<Expert, HashMap<Criterion, ProfileAssignment>> assignments = new HashMap<Expert, HashMap<Criterion, ProfileAssignment>>();

	@Override
	public ProfileAssignment create(Expert expert, Criterion criterion) {
		return new ProfileAssignment(expert, criterion);
	}

	@Override
	public void addOrUpdate(ProfileAssignment assignment) {
		// An expert's inner map is created on that expert's first assignment.
		assignments.computeIfAbsent(assignment.getExpert(), e -> new HashMap<Criterion, ProfileAssignment>()).put(assignment.getCriterion(), assignment);
	}

	@Override
	public HashMap<Expert, HashMap<Criterion, ProfileAssignment>> getAll() {
		// Returns the live nested maps, so callers can change what is stored.
		return assignments;
	}
}
