/*
 * Tells whether the stored domain assignments and valuations cover all combinations of leaf
 * expert, alternative and criterion.
 */
package dradelia.model.valuation.service;

import dradelia.entity.domain.Domain;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ValuationServiceProvider implements IValuationService {

	@Inject
	IProblemElementService problemService;

	// Keyed by [expert, alternative, criterion]
	private final HashMap<List<ProblemElement>, Domain> assignments = new HashMap<>();
	/**
	 * List keys compare element by element, so Arrays.asList(e, a, c) finds an entry stored under
	 * any equal list in the same order.
	 */
	private final HashMap<List<ProblemElement>, Valuation> valuations = new HashMap<>();

	@Override
	public boolean isAssignmentFilled() {
		return isFilled(assignments);
	}

	@Override
	public boolean isEvaluationFilled() {
		return isFilled(valuations);
	}

	private boolean isFilled(Map<List<ProblemElement>, ?> values) {
		// With 2 experts, 3 alternatives and 2 criteria, 12 keys are checked, and the first
		// missing one returns false.
		for (ProblemElement expert : problemService.getSubElements(Expert.Type)) {
			for (ProblemElement alternative : problemService.getSubElements(Alternative.Type)) {
				for (ProblemElement criterion : problemService.getSubElements(Criterion.Type)) {
					if (values.get(Arrays.asList(expert, alternative, criterion)) == null) {
						return false;
					}
				}
			}
		}
		// If any of the three types has no leaf elements, nothing is checked and the result is
		// true.
		return true;
	}
}
