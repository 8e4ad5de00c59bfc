/*
 * Scores alternatives by a weighted sum and measures how sensitive the result is to each
 * criterion. execute copies the 2-tuple valuations into an alternative-by-criterion matrix and
 * scales each column by its Euclidean norm. It then sums the weighted scores into final
 * preferences and ranks them. From these it derives absolute and relative threshold values for
 * every ordered pair of alternatives and every criterion, and collects the criterion indices with
 * the smallest threshold magnitude. The steps pass data only through instance fields, so they must
 * run in the order execute uses, and the getters only hold results after execute has run.
 */
package dradelia.entity.sensitiveanalysismodel.wsm.mcm;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.sensitiveanalysismodel.SensitiveAnalysisModel;
import dradelia.entity.valuation.Valuation;
import dradelia.helper.data.HashMatrix;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.valuation.twoTuple.TwoTupleValuation;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;

public class WeightedSumModelMCM extends SensitiveAnalysisModel {

	@Inject
	@Optional
	IProblemElementService problemService;

	/**
	 *
	 * Output data: alternative´s final preferences
	 *
	 */
	private Double[] alternativesFinalPreferences;

	/**
	 *
	 * ThresholdValues: Matrix[alternative, alternative, criteria]
	 *
	 */
	private Double[][][] absoluteThresholdValues;
	/**
	 * Indexed [i][j][k], with i and j alternative positions and k a criterion position. Cells
	 * where i equals j are never written and stay null.
	 */
	private Double[][][] relativeThresholdValues;

	/**
	 * Critical alternatives values
	 */
	private List<Integer> absoluteTop;
	/**
	 * Each list holds criterion indices, not alternative indices. A criterion is added once for
	 * every pair that ties the minimum, so one index can appear more than once.
	 */
	private List<Integer> absoluteAny;

	private List<Integer> relativeTop;
	private List<Integer> relativeAny;

	/**
	 * Alternative´s num, criteria´s num
	 */
	private int numAlternatives;
	/**
	 * Set at the start of execute. Every compute step uses these counts as its loop bounds.
	 */
	private int numCriteria;

	public Map<ProblemElement, Double> getCriteriaWeights() {
		return criteriaWeights;
	}

	public void setCriteriaWeights(Map<ProblemElement, Double> criteriaWeights) {
		this.criteriaWeights = criteriaWeights;
	}

	public Double[] getAlternativesFinalPreferences() {
		return alternativesFinalPreferences;
	}

	public void setAlternativesFinalPreferences(Double[] alternativesFinalPreferences) {
		this.alternativesFinalPreferences = alternativesFinalPreferences;
	}

	public Double[][][] getAbsoluteThresholdValues() {
		return absoluteThresholdValues;
	}

	public void setAbsoluteThresholdValues(Double[][][] absoluteThresholdValues) {
		this.absoluteThresholdValues = absoluteThresholdValues;
	}

	public Double[][][] getRelativeThresholdValues() {
		return relativeThresholdValues;
	}

	public void setRelativeThresholdValues(Double[][][] relativeThresholdValues) {
		this.relativeThresholdValues = relativeThresholdValues;
	}

	public List<Integer> getAbsoluteTop() {
		return absoluteTop;
	}

	public void setAbsoluteTop(List<Integer> absoluteTop) {
		this.absoluteTop = absoluteTop;
	}

	public List<Integer> getAbsoluteAny() {
		return absoluteAny;
	}

	public void setAbsoluteAny(List<Integer> absoluteAny) {
		this.absoluteAny = absoluteAny;
	}

	public List<Integer> getRelativeTop() {
		return relativeTop;
	}

	public void setRelativeTop(List<Integer> relativeTop) {
		this.relativeTop = relativeTop;
	}

	public List<Integer> getRelativeAny() {
		return relativeAny;
	}

	public void setRelativeAny(List<Integer> relativeAny) {
		this.relativeAny = relativeAny;
	}

	/**
	 * Ranking must come before the thresholds because getBestAlternatives reads ranking[0].
	 * Absolute thresholds must come before relative ones, which are derived from them.
	 */
	public void execute(HashMatrix<ProblemElement, ProblemElement, Valuation> decisionMatrix, Map<ProblemElement, Double> criteriaWeights) {
		numAlternatives = problemService.getAll(Alternative.Type).length;
		numCriteria = problemService.getSubElements(Criterion.Type).length;
		this.setCriteriaWeights(criteriaWeights);
		this.normalizeDecisionMatrix(decisionMatrix);
		this.computeFinalPreferences();
		this.computeRanking();
		this.computeAbsoluteThresholdValues();
		this.computeRelativeThresholdValues();
		this.computeAbsoluteTopCriticalAlternative();
		this.computeAbsoluteAnyCriticalAlternative();
		this.computeRelativeTopCriticalAlternative();
		this.computeRelativeAnyCriticalAlternative();
	}

	/**
	 * Rows follow the service's alternative order and columns follow its criterion order.
	 * computeFinalPreferences looks up weights by that same criterion order. Every valuation must
	 * be a TwoTupleValuation, or the cast throws ClassCastException.
	 */
	private void normalizeDecisionMatrix(HashMatrix<ProblemElement, ProblemElement, Valuation> decisionMatrixAggregation) {
		this.decisionMatrix = new Double[problemService.getAll(Alternative.Type).length][problemService.getSubElements(Criterion.Type).length];

		int critPos = 0;

		for (ProblemElement crit : problemService.getSubElements(Criterion.Type)) {
			int altPos = 0;

			for (ProblemElement alt : problemService.getAll(Alternative.Type)) {
				this.decisionMatrix[altPos][critPos] = ((TwoTupleValuation) decisionMatrixAggregation.get(alt, crit)).calculateInverseDelta();
				altPos++;
			}

			critPos++;
		}

		// Overwrites the cells in place. The returned array is the same field, so the result is
		// ignored here.
		normalize();
	}

	/**
	 *
	 * Normalize decision matrix given by Eucledean Method
	 * 
	 */

	private Double[][] normalize() {
		double noStandarizedValue;
		double acum;

		for (int i = 0; i < numCriteria; i++) {

			acum = sumCriteria(i);
			for (int j = 0; j < numAlternatives; j++) {
				noStandarizedValue = this.decisionMatrix[j][i];
				// Rounds to four decimals. For example, a column of 3 and 4 has norm 5, giving 0.6
				// and 0.8. A column of zeros gives 0/0 = NaN, which Math.round turns into 0.
				this.decisionMatrix[j][i] = (double) Math.round(noStandarizedValue / acum * 10000); // Redondeo
				this.decisionMatrix[j][i] = this.decisionMatrix[j][i] / 10000;

			}
		}
		return this.decisionMatrix;
	}

	/**
	 * Returns the Euclidean norm of one criterion column, the square root of the sum of squared
	 * scores.
	 */
	private double sumCriteria(int numCriterion) {

		double value = 0;

		for (int j = 0; j < numAlternatives; j++) {
			value += Math.pow(this.decisionMatrix[j][numCriterion], 2.);
		}

		return Math.sqrt(value);
	}

	/**
	 *
	 * Compute final preferences as the weighted sum of the criteria values.
	 *
	 */
	private void computeFinalPreferences() {
		this.alternativesFinalPreferences = new Double[numAlternatives];
		for (int alternative = 0; alternative < numAlternatives; ++alternative) {
			this.alternativesFinalPreferences[alternative] = 0.;
			for (int criterion = 0; criterion < numCriteria; ++criterion) {
				// For example, a row of 0.6 and 0.8 with weights 0.5 and 0.5 gives 0.3 + 0.4 =
				// 0.7.
				this.alternativesFinalPreferences[alternative] += decisionMatrix[alternative][criterion] * criteriaWeights.get(problemService.getSubElements(Criterion.Type)[criterion]);
			}
		}
	}

	private void computeRanking() {
		// The comparator takes (j, i) and compares i to j, so the sort is descending and
		// ranking[0] is the index of the highest preference. For preferences [0.2, 0.7, 0.5],
		// ranking is [1, 2, 0]. The boxed stream sort is stable, so ties keep the lower index
		// first.
		this.ranking = IntStream.range(0, alternativesFinalPreferences.length).boxed().sorted((j, i) -> alternativesFinalPreferences[i].compareTo(alternativesFinalPreferences[j])).mapToInt(ele -> ele)
				.toArray();
	}

	/**
	 * Uses Double.equals, so only exact ties with the top preference count. Nearly equal values
	 * are treated as different.
	 */
	private List<Integer> getBestAlternatives() {
		List<Integer> bestAlternatives = new LinkedList<Integer>();

		for (int i = 0; i < numAlternatives; ++i) {
			// Check for equality with the best alternative
			if (alternativesFinalPreferences[i].equals(alternativesFinalPreferences[ranking[0]])) {
				bestAlternatives.add(i);
			}
		}

		return bestAlternatives;
	}

	private void computeAbsoluteThresholdValues() {
		absoluteThresholdValues = new Double[numAlternatives][numAlternatives][numCriteria];

		for (int i = 0; i < numAlternatives; i++) {
			for (int j = 0; j < numAlternatives; j++) {
				for (int k = 0; k < numCriteria; k++) {
					ProblemElement cr = problemService.getSubElements(Criterion.Type)[k];
					if (i != j) {
						// A zero weight would make the division below meaningless, so the pair is
						// marked NON_FEASIBLE instead.
						if (criteriaWeights.get(cr) == 0) {
							absoluteThresholdValues[i][j][k] = NON_FEASIBLE;
						} else {
							// For example, P_i = 0.7, P_j = 0.5 and weight 0.5 give 0.4. That is
							// not above the weight, so it is kept. A negative difference never
							// exceeds a positive weight, so it is always kept.
							absoluteThresholdValues[i][j][k] = (alternativesFinalPreferences[i] - alternativesFinalPreferences[j]) / criteriaWeights.get(cr);
							if (absoluteThresholdValues[i][j][k] > criteriaWeights.get(cr)) {
								absoluteThresholdValues[i][j][k] = NON_FEASIBLE;
							}
						}
					}
				}
			}
		}
	}

	private void computeRelativeThresholdValues() {
		relativeThresholdValues = new Double[numAlternatives][numAlternatives][numCriteria];
		for (int i = 0; i < numAlternatives; i++) {
			for (int j = 0; j < numAlternatives; j++) {
				for (int k = 0; k < numCriteria; k++) {
					if (absoluteThresholdValues[i][j][k] != NON_FEASIBLE) {
						if (decisionMatrix[i][k] == 0) {
							relativeThresholdValues[i][j][k] = NON_FEASIBLE;
						} else {
							// Expresses the threshold as a percentage of alternative i's
							// normalized score on criterion k. For example, 0.4 with a score of
							// 0.6 gives about 66.67.
							relativeThresholdValues[i][j][k] = absoluteThresholdValues[i][j][k] * (100 / decisionMatrix[i][k]);
						}
					} else {
						relativeThresholdValues[i][j][k] = NON_FEASIBLE;
					}
				}
			}
		}
	}

	/**
	 * Scans every threshold whose first index is a best alternative and compares magnitudes. A
	 * strictly smaller value restarts the list, and an equal one appends to it.
	 */
	private void computeAbsoluteTopCriticalAlternative() {
		List<Integer> bestAlternatives = this.getBestAlternatives();
		absoluteTop = new LinkedList<Integer>();
		// Starts at Double.MAX_VALUE, so if no value is feasible the list stays empty.
		Double minimum = Double.MAX_VALUE;
		Double change;

		for (int i = 0; i < bestAlternatives.size(); i++) {
			for (int j = 0; j < numAlternatives; j++) {
				for (int k = 0; k < numCriteria; k++) {

					change = absoluteThresholdValues[bestAlternatives.get(i)][j][k];
					if (change != NON_FEASIBLE) {
						change = Math.abs(change);// Get the absolute value
						if (change < minimum) {
							minimum = change;
							absoluteTop.clear();
							absoluteTop.add(k);
						} else if (change.equals(minimum)) {
							absoluteTop.add(k);
						}
					}
				}
			}
		}

	}

	/**
	 * Looks only at pairs with i < j, so each unordered pair of alternatives is visited once,
	 * through its [i][j] entry.
	 */
	private void computeAbsoluteAnyCriticalAlternative() {
		absoluteAny = new LinkedList<Integer>();
		Double minimum = Double.MAX_VALUE;
		Double change;

		for (int i = 0; i < numAlternatives - 1; i++) {
			for (int j = i + 1; j < numAlternatives; j++) {
				for (int k = 0; k < numCriteria; k++) {
					change = absoluteThresholdValues[i][j][k];
					if (change != NON_FEASIBLE) {
						change = Math.abs(change);
						if (change < minimum) {
							minimum = change;
							absoluteAny.clear();
							absoluteAny.add(k);
						} else if (change.equals(minimum)) {
							absoluteAny.add(k);
						}
					}
				}
			}
		}

	}

	/**
	 * Works like the absolute top search, but over the relative thresholds, which are percentages.
	 */
	private void computeRelativeTopCriticalAlternative() {
		List<Integer> bestAlternatives = this.getBestAlternatives();
		relativeTop = new LinkedList<Integer>();
		Double minimum = Double.MAX_VALUE;
		Double change;

		for (int i = 0; i < bestAlternatives.size(); i++) {
			for (int j = 0; j < numAlternatives; j++) {
				for (int k = 0; k < numCriteria; k++) {

					change = relativeThresholdValues[bestAlternatives.get(i)][j][k];
					if (change != NON_FEASIBLE) {
						change = Math.abs(change);// Get the absolute value
						if (change < minimum) {
							minimum = change;
							relativeTop.clear();
							relativeTop.add(k);
						} else if (change.equals(minimum)) {
							relativeTop.add(k);
						}
					}
				}
			}
		}
	}

	/**
	 * Works like the absolute any-pair search, over the relative thresholds with i < j.
	 */
	private void computeRelativeAnyCriticalAlternative() {
		relativeAny = new LinkedList<Integer>();
		Double minimum = Double.MAX_VALUE;
		Double change;

		for (int i = 0; i < numAlternatives - 1; i++) {
			for (int j = i + 1; j < numAlternatives; j++) {
				for (int k = 0; k < numCriteria; k++) {
					change = relativeThresholdValues[i][j][k];
					if (change != NON_FEASIBLE) {
						change = Math.abs(change);
						if (change < minimum) {
							minimum = change;
							relativeAny.clear();
							relativeAny.add(k);
						} else if (change.equals(minimum)) {
							relativeAny.add(k);
						}
					}
				}
			}
		}
	}

	@Override
	public Double[][][] getChanges(FieldsChanges typeOfChange) {
		// Returns the stored arrays themselves, so a caller that edits them changes this model's
		// results. If no case matches, the method falls through and returns null.
		switch (typeOfChange) {
		case relative:
			return this.relativeThresholdValues;
		case absolute:
			return this.absoluteThresholdValues;
		}
		return null;
	}
}
