/*
 * Keeps each criterion's reference points in memory. It rebuilds a criterion's list from a new set
 * of values and reuses the points whose value did not change.
 */
package dradelia.model.ahp.referencepoint.service;

import dradelia.entity.ahpsort.referencepoint.AHPSortReferencencePoint;
import dradelia.entity.problemelement.entities.Criterion;

import java.util.HashMap;
import java.util.LinkedList;

public class ReferencePointServiceProvider implements IReferencePointService {

	private HashMap<Criterion, LinkedList<AHPSortReferencencePoint>> points = new HashMap<Criterion, LinkedList<AHPSortReferencencePoint>>();

	@Override
	public void addOrUpdate(Criterion criterion, Double[] values) {
		LinkedList<AHPSortReferencencePoint> old = get(criterion);
		LinkedList<AHPSortReferencencePoint> updated = new LinkedList<AHPSortReferencencePoint>();
		for (Double value : values) {
			// Repeated values give a single point, so {2.0, 2.0, 5.0} stores two points.
			if (find(updated, value) != null)
				continue;
			AHPSortReferencencePoint point = find(old, value);
			// Points from the old list whose value is absent from the new values are dropped.
			updated.add(point != null ? point : new AHPSortReferencencePoint(criterion, value));
		}
		points.put(criterion, updated);
	}

	/**
	 * Values match by exact ==, so 0.1 + 0.2 does not find a point stored as 0.3.
	 */
	private AHPSortReferencencePoint find(LinkedList<AHPSortReferencencePoint> list, double value) {
		for (AHPSortReferencencePoint point : list)
			if (point.getValue() == value)
				return point;
		return null;
	}

	@Override
	public LinkedList<AHPSortReferencencePoint> get(Criterion criterion) {
		LinkedList<AHPSortReferencencePoint> list = points.get(criterion);
		// The empty list is not stored, so adding to it changes nothing here.
		return list != null ? list : new LinkedList<AHPSortReferencencePoint>();
	}
}
