/*
 * Runs a sensitivity analysis on a weighted-sum ranking of alternatives. execute turns the
 * two-tuple decision matrix into numbers, normalizes each criterion column, scores and ranks the
 * alternatives, then for each pair of alternatives and each criterion works out the weight change
 * that would make their scores equal. From those change tables it picks the criteria needing the
 * smallest feasible change, both for pairs involving the top-ranked alternatives and for any pair,
 * in absolute and percentage terms. Results are kept in fields and read through the getters or
 * getChanges after execute runs.
 */
package dradelia.entity.sensitiveanalysismodel.ahp.mcc;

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

public class AnalyticHierarchyProcessMCC extends SensitiveAnalysisModel {

	/**
	 * Supplies the alternatives and criteria; the order of the arrays it returns fixes the row and
	 * column indexes used by every matrix here.
	 */
	@Inject
	@Optional
	IProblemElementService problemService;

	private Double[] alternativesFinalPreferences;
	/**
	 * Indexed [i][j][k] for alternatives i < j and criterion k; only those cells are filled, the
	 * rest stay null, and a filled cell holds NON_FEASIBLE when no admissible change exists.
	 */
	private Double[][][] minimumAbsoluteChangeInCriteriaWeights;
	private Double[][][] minimumRelativeChangeInCriteriaWeights;
	/**
	 * Each list holds criterion indexes; an index can appear more than once when the same
	 * criterion ties at the minimum for several pairs.
	 */
	private List<Integer> absoluteTop;
	private List<Integer> absoluteAny;
	private List<Integer> relativeTop;
	private List<Integer> relativeAny;
	
	private int numAlternatives;
	private int numCriteria;

	//------------SETTERS AND GETTERS----------------------
	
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

	public Double[][][] getMinimumAbsoluteChangeInCriteriaWeights() {
		return minimumAbsoluteChangeInCriteriaWeights;
	}

	public void setMinimumAbsoluteChangeInCriteriaWeights(Double[][][] minimumAbsoluteChangeInCriteriaWeights) {
		this.minimumAbsoluteChangeInCriteriaWeights = minimumAbsoluteChangeInCriteriaWeights;
	}

	public Double[][][] getMinimumRelativeChangeInCriteriaWeights() {
		return minimumRelativeChangeInCriteriaWeights;
	}

	public void setMinimumRelativeChangeInCriteriaWeights(Double[][][] minimumRelativeChangeInCriteriaWeights) {
		this.minimumRelativeChangeInCriteriaWeights = minimumRelativeChangeInCriteriaWeights;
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
	 * executes the analysis
	 * @param decisionMatrix
	 * @param criteriaWeights
	 */
	@Override
	public void execute(HashMatrix<ProblemElement, ProblemElement, Valuation> decisionMatrix,
			Map<ProblemElement, Double> criteriaWeights) {
		
		// The counts must be set first because normalize and every later loop read them; the steps
		// then run in dependency order, as relative changes read the absolute table and the top
		// computations read ranking.
		numAlternatives = problemService.getAll(Alternative.Type).length;
		numCriteria = problemService.getSubElements(Criterion.Type).length;
		setCriteriaWeights(criteriaWeights);
		normalizeDecisionMatrix(decisionMatrix);
		computeFinalPreferences();
		computeRanking();
		computeMinimumAbsoluteChangeInCriteriaWeights();
		computeMinimumRelativeChangeInCriteriaWeights();
		computeAbsoluteTopCriticalCriterion();
		computeAbsoluteAnyCriticalCriterion();
		computeRelativeTopCriticalCriterion();
		computeRelativeAnyCriticalCriterion();
	}
	
	/**
	 * normalizes the {@link #decisionMatrix} 
	 * @param decisionMatrixAggregation
	 */
	private  void normalizeDecisionMatrix(HashMatrix<ProblemElement, ProblemElement, Valuation> decisionMatrixAggregation) {
		// Rows are alternatives and columns are criteria, in problemService order; every cell is
		// cast to TwoTupleValuation before being turned into a number.
		decisionMatrix = new Double[problemService.getAll(Alternative.Type).length][problemService.getSubElements(Criterion.Type).length];
		int critPos = 0, altPos;
		for (ProblemElement crit : problemService.getSubElements(Criterion.Type)) {
			altPos = 0;
			for (ProblemElement alt : problemService.getAll(Alternative.Type)) {
				decisionMatrix[altPos][critPos] = ((TwoTupleValuation) decisionMatrixAggregation.get(alt, crit))
						.calculateInverseDelta();

				altPos++;
			}
			critPos++;
		}

		normalize();

	}

	/**
	 * Divides each criterion column by its Euclidean norm and rounds to four decimals; a column of
	 * 3 and 4 has norm 5 and becomes 0.6 and 0.8.
	 */
	private Double[][] normalize() {
		for (int i = 0; i < numCriteria; i++) {
			// The norm is taken before the column is rewritten, so every cell in the column is
			// divided by the same value.
			double acum = sumCriteria(i);
			for (int j = 0; j < numAlternatives; j++) {
				double noStandarizedValue = decisionMatrix[j][i];
				decisionMatrix[j][i] = Math.round((noStandarizedValue / acum) * 10000d) / 10000d;
			}
		}
		return decisionMatrix;
	}

	private double sumCriteria(int numCriterion) {
		double value = 0;
		for (int j = 0; j < numAlternatives; j++) {
			value += Math.pow(decisionMatrix[j][numCriterion], 2);
		}

		return Math.sqrt(value);
	}
	
	/**
	 * computes the final preferences of each Alternative
	 */
	private void computeFinalPreferences() {
		// Each score is the sum over criteria of the normalized value times that criterion's
		// weight, found in the map by its criterion element.
		alternativesFinalPreferences = new Double[numAlternatives];
		for (int alternative = 0; alternative < numAlternatives; alternative++) {
			alternativesFinalPreferences[alternative] = 0d;
			for (int criterion = 0; criterion < numCriteria; criterion++) {
				alternativesFinalPreferences[alternative] += decisionMatrix[alternative][criterion]
						* criteriaWeights
								.get(problemService.getSubElements(Criterion.Type)[criterion]);
			}

		}
	}
	
	
	/**
	 * Computes the ranking of Alternatives
	 */
	private void computeRanking() {
			// Sorts indexes by descending score because the comparator takes its arguments
			// swapped; scores [0.4, 0.7, 0.5] give ranking [1, 2, 0].
			ranking = IntStream.range(0, alternativesFinalPreferences.length).boxed()
					.sorted((j, i) -> alternativesFinalPreferences[i].compareTo(alternativesFinalPreferences[j]))
					.mapToInt(ele -> ele).toArray();	
	}

	/**
	 * For i < j and criterion k the change is (P_j - P_i) / (a_jk - a_ik), the weight shift that
	 * equalizes both scores; with P_i = 0.6, P_j = 0.5, a_ik = 0.8 and a_jk = 0.3 it is -0.1 /
	 * -0.5 = 0.2.
	 */
	private void computeMinimumAbsoluteChangeInCriteriaWeights() {
		this.minimumAbsoluteChangeInCriteriaWeights = new Double[numAlternatives][numAlternatives][numCriteria];
		for (int i = 0; i < numAlternatives - 1; i++)
			for (int j = i + 1; j < numAlternatives; j++)
				for (int k = 0; k < numCriteria; k++) {
					// Equal values on criterion k mean no change to its weight can alter the gap
					// between the two alternatives.
					if ((decisionMatrix[j][k] - decisionMatrix[i][k]) == 0)
						this.minimumAbsoluteChangeInCriteriaWeights[i][j][k] = NON_FEASIBLE;
					else {
						this.minimumAbsoluteChangeInCriteriaWeights[i][j][k] = (alternativesFinalPreferences[j]
								- alternativesFinalPreferences[i])
								/ (decisionMatrix[j][k] - decisionMatrix[i][k]);

						// A change larger than the criterion's current weight is marked
						// NON_FEASIBLE, so 0.2 is kept when the weight is 0.3 but not when it is
						// 0.1.
						if (this.minimumAbsoluteChangeInCriteriaWeights[i][j][k] > criteriaWeights
								.get(problemService
										.getSubElements(Criterion.Type)[k]))
							this.minimumAbsoluteChangeInCriteriaWeights[i][j][k] = NON_FEASIBLE;
					}
				}
	}

	/**
	 * Expresses each feasible absolute change as a percentage of the criterion's weight; 0.2
	 * against a weight of 0.3 gives about 66.67.
	 */
	private void computeMinimumRelativeChangeInCriteriaWeights() {
		minimumRelativeChangeInCriteriaWeights = new Double[numAlternatives][numAlternatives][numCriteria];
		for (int i = 0; i < numAlternatives - 1; i++)
			for (int j = i + 1; j < numAlternatives; j++)
				for (int k = 0; k < numCriteria; k++)
					if (minimumAbsoluteChangeInCriteriaWeights[i][j][k] != NON_FEASIBLE)
						minimumRelativeChangeInCriteriaWeights[i][j][k] = minimumAbsoluteChangeInCriteriaWeights[i][j][k]
								* (100.0 / criteriaWeights
										.get(problemService
												.getSubElements(Criterion.Type)[k]));
					else
						minimumRelativeChangeInCriteriaWeights[i][j][k] = NON_FEASIBLE;
	}
	
	/**
	 * Scans change entries whose first index is a top-ranked alternative and keeps the criteria
	 * with the smallest absolute change, ignoring sign.
	 */
	private void computeAbsoluteTopCriticalCriterion() {
		List<Integer> bestAlternatives = getBestAlternatives();
		absoluteTop = new LinkedList<Integer>();
		Double minimum = Double.MAX_VALUE, change;
		for (int i = 0; i < bestAlternatives.size(); i++)
			for (int j = 0; j < numAlternatives; j++)
				for (int k = 0; k < numCriteria; k++) {
					change = minimumAbsoluteChangeInCriteriaWeights[bestAlternatives.get(i)][j][k];
					if (change != NON_FEASIBLE) {
						change = Math.abs(change);
						// A strictly smaller value restarts the list, while an equal value adds to
						// it, so ties keep every criterion reaching the minimum.
						if (change < minimum) {
							minimum = change;
							absoluteTop.clear();
							absoluteTop.add(k);
						} else if (change.doubleValue() == minimum.doubleValue())
							absoluteTop.add(k);
					}
				}
	}

	/**
	 * Collects every alternative whose score equals the first-ranked score, so ties for first
	 * place all count as best.
	 */
	private List<Integer> getBestAlternatives() {
		List<Integer> bestAlternatives = new LinkedList<Integer>();
		for (int i = 0; i < numAlternatives; i++)
			if (alternativesFinalPreferences[i].equals(alternativesFinalPreferences[ranking[0]]))
				bestAlternatives.add(i);
		return bestAlternatives;
	}

	/**
	 * Same minimum search as the top variant, but over every filled pair i < j, so the list stays
	 * empty when every entry is NON_FEASIBLE.
	 */
	private void computeAbsoluteAnyCriticalCriterion() {
		absoluteAny = new LinkedList<Integer>();
		Double minimum = Double.MAX_VALUE, change;
		for (int i = 0; i < numAlternatives - 1; i++)
			for (int j = i + 1; j < numAlternatives; j++)
				for (int k = 0; k < numCriteria; k++) {
					change = minimumAbsoluteChangeInCriteriaWeights[i][j][k];
					if (change != NON_FEASIBLE) {
						change = Math.abs(change);
						if (change < minimum) {
							minimum = change;
							absoluteAny.clear();
							absoluteAny.add(k);
						} else if (change.doubleValue() == minimum.doubleValue())
							absoluteAny.add(k);
					}
				}
	}

	/**
	 * Top-alternative search over the percentage table, so the chosen criteria can differ from the
	 * absolute result when weights differ.
	 */
	private void computeRelativeTopCriticalCriterion() {
		List<Integer> bestAlternatives = getBestAlternatives();
		relativeTop = new LinkedList<Integer>();
		Double minimum = Double.MAX_VALUE, change;
		for (int i = 0; i < bestAlternatives.size(); i++)
			for (int j = 0; j < numAlternatives; j++)
				for (int k = 0; k < numCriteria; k++) {
					change = minimumRelativeChangeInCriteriaWeights[bestAlternatives.get(i)][j][k];
					if (change != NON_FEASIBLE) {
						change = Math.abs(change);
						if (change < minimum) {
							minimum = change;
							relativeTop.clear();
							relativeTop.add(k);
						} else if (change.doubleValue() == minimum.doubleValue())
							relativeTop.add(k);
					}
				}
	}


	
	/**
	 * Any-pair search over the percentage table, keeping all criteria tied at the smallest
	 * feasible percentage change.
	 */
	private void computeRelativeAnyCriticalCriterion() {
		relativeAny = new LinkedList<>();
		Double minimum = Double.MAX_VALUE;
		Double change;
		for (int i = 0; i < numAlternatives - 1; i++)
			for (int j = i + 1; j < numAlternatives; j++)
				for (int k = 0; k < numCriteria; k++) {
					change = minimumRelativeChangeInCriteriaWeights[i][j][k];
					if (change != NON_FEASIBLE) {
						change = Math.abs(change);
						if (change < minimum) {
							minimum = change;
							relativeAny.clear();
							relativeAny.add(k);
						} else if (change.doubleValue() == minimum.doubleValue())
							relativeAny.add(k);
					}
				}
	}

	
	/**
	 * Returns the relative or absolute change table by kind; any other value falls through to
	 * null.
	 */
	public Double[][][] getChanges(FieldsChanges typeOfChange) {
		switch (typeOfChange) {
		case relative:
			return minimumRelativeChangeInCriteriaWeights;
		case absolute:
			return minimumAbsoluteChangeInCriteriaWeights;
		default:
			break;
		}
		return null;
	}


}
