package dradelia.entity.sensitiveanalysismodel;

import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;
import dradelia.helper.data.HashMatrix;

import java.util.Map;

/**
 * Base of the sensitivity analysis models: a decision matrix of alternatives by criteria, the
 * weights of the criteria and the ranking of the alternatives.
 */
public abstract class SensitiveAnalysisModel {

	/**
	 * Mark of a cell with no feasible change. It is null, the value that unfilled and diagonal
	 * cells hold, so the loops compare cells with it by reference.
	 */
	public static final Double NON_FEASIBLE = null;

	public enum FieldsChanges {
		relative, absolute
	}

	protected Map<ProblemElement, Double> criteriaWeights;
	protected Double[][] decisionMatrix;
	/**
	 * Indices of the alternatives from the best to the worst.
	 */
	protected int[] ranking;

	public int[] getRanking() {
		return ranking;
	}

	public abstract void execute(HashMatrix<ProblemElement, ProblemElement, Valuation> decisionMatrix,
			Map<ProblemElement, Double> criteriaWeights);

	public abstract Double[][][] getChanges(FieldsChanges typeOfChange);
}
