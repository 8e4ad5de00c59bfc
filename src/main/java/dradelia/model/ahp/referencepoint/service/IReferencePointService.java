package dradelia.model.ahp.referencepoint.service;

import dradelia.entity.ahpsort.referencepoint.AHPSortReferencencePoint;
import dradelia.entity.problemelement.entities.Criterion;

import java.util.LinkedList;

public interface IReferencePointService {

	/**
	 * Sets the criterion's points to the given values, one point per value; a value that already
	 * had a point keeps it.
	 */
	void addOrUpdate(Criterion criterion, Double[] values);

	/**
	 * The criterion's points, empty when it has none.
	 */
	LinkedList<AHPSortReferencencePoint> get(Criterion criterion);
}
