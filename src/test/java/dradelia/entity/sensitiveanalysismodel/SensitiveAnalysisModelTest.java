/*
 * Checks the weighted sum and AHP sensitivity models on two small problems. run registers
 * alternatives and criteria with a fresh problem element service, fills a matrix of two-tuple
 * valuations and a weights map, then makes the model in the same context and executes it. The
 * change tables are indexed [i][j][k] for a pair of alternatives and a criterion, and a null entry
 * means no change there. Top and any list criteria picked from those tables.
 */
package dradelia.entity.sensitiveanalysismodel;

import static dradelia.entity.sensitiveanalysismodel.SensitiveAnalysisModel.FieldsChanges.absolute;
import static dradelia.entity.sensitiveanalysismodel.SensitiveAnalysisModel.FieldsChanges.relative;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.sensitiveanalysismodel.ahp.mcc.AnalyticHierarchyProcessMCC;
import dradelia.entity.sensitiveanalysismodel.wsm.mcm.WeightedSumModelMCM;
import dradelia.entity.valuation.Valuation;
import dradelia.helper.data.HashMatrix;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementServiceProvider;
import dradelia.valuation.twoTuple.TwoTupleValuation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.junit.jupiter.api.Test;

/**
 * 3 alternatives x 2 criteria. Main problem: Δ⁻¹ values {1.5, 1}, {2, 1.5}, {0, 2.5}, weights 0.4 and 0.6;
 * column 0 is the 3-4-5 example (norm 2.5), column 1 has norm sqrt(9.5). Final preferences
 * 0.43464, 0.61202, 0.48666, so the ranking is 1, 2, 0 and the best alternative is 1.
 */
class SensitiveAnalysisModelTest {

	/**
	 * Tolerance for results that the models round to a few decimals.
	 */
	private static final double D = 1e-9;
	private static final double[][] MAIN = { { 1.5, 1 }, { 2, 1.5 }, { 0, 2.5 } };
	// Alternatives 0 and 2 are equal on both criteria
	private static final double[][] TIED = { { 2, 1 }, { 1, 2 }, { 2, 1 } };

	/**
	 * Builds the 3 x 2 problem from values and weights w0 and w1, executes the model class and
	 * returns it.
	 */
	private <T extends SensitiveAnalysisModel> T run(Class<T> model, double[][] values, double w0, double w1) {
		IEclipseContext ctx = EclipseContextFactory.create();
		IProblemElementService service = ContextInjectionFactory.make(ProblemElementServiceProvider.class, ctx);
		ctx.set(IProblemElementService.class, service);
		ProblemElement[] crits = { new Criterion("C0"), new Criterion("C1") };
		HashMatrix<ProblemElement, ProblemElement, Valuation> matrix = new HashMatrix<>();
		for (int a = 0; a < values.length; a++) {
			Alternative alt = new Alternative("A" + a);
			// Alternatives are added in row order, so alternative a is row a of values.
			service.add(alt);
			for (int c = 0; c < 2; c++) {
				// Splits each value into the nearest index and the remaining offset: 1.5 rounds to
				// 2 with offset -0.5, and 2.5 to 3 with -0.5.
				long index = Math.round(values[a][c]);
				matrix.put(alt, crits[c], new TwoTupleValuation((int) index, values[a][c] - index));
			}
		}
		service.add(crits[0]);
		service.add(crits[1]);
		Map<ProblemElement, Double> weights = new HashMap<>();
		weights.put(crits[0], w0);
		weights.put(crits[1], w1);
		// Made after every element is added, so the injected service already holds them.
		T result = ContextInjectionFactory.make(model, ctx);
		result.execute(matrix, weights);
		return result;
	}

	private void checkMatrixPreferencesRanking(SensitiveAnalysisModel model, Double[] preferences) {
		// Each column is divided by its norm and rounded to four decimals: 1.5 / 2.5 = 0.6, and 1
		// / sqrt(9.5) = 0.3244. Preference 0 is 0.4 * 0.6 + 0.6 * 0.3244 = 0.43464.
		assertEquals("[[0.6, 0.3244], [0.8, 0.4867], [0.0, 0.8111]]", Arrays.deepToString(model.decisionMatrix));
		assertArrayEquals(new double[] { 0.43464, 0.61202, 0.48666 }, Arrays.stream(preferences).mapToDouble(p -> p).toArray(), D);
		// Alternatives listed best first.
		assertArrayEquals(new int[] { 1, 2, 0 }, model.getRanking());
	}

	@Test
	void weightedSum() {
		WeightedSumModelMCM wsm = run(WeightedSumModelMCM.class, MAIN, 0.4, 0.6);
		checkMatrixPreferencesRanking(wsm, wsm.getAlternativesFinalPreferences());
		// The enum picks which table getChanges returns; the getters hand back the same arrays.
		Double[][][] abs = wsm.getChanges(absolute), rel = wsm.getChanges(relative);
		assertSame(wsm.getAbsoluteThresholdValues(), abs);
		assertSame(wsm.getRelativeThresholdValues(), rel);
		// (P1 - P2) / w0 = 0.12536 / 0.4; relative: * 100 / a10 = 0.8
		assertEquals(0.3134, abs[1][2][0], D);
		assertEquals(39.175, rel[1][2][0], D);
		// (P1 - P0) / w0 = 0.44345 > 0.4; a20 = 0; diagonal
		assertNull(abs[1][0][0]);
		assertNull(rel[1][0][0]);
		assertNull(rel[2][0][0]);
		assertNull(abs[2][2][0]);
		// Top reads the row of the best alternative (1): |0.2089| on criterion 1, relative 39.175 on 0
		assertEquals(List.of(1), wsm.getAbsoluteTop());
		assertEquals(List.of(1), wsm.getAbsoluteAny());
		assertEquals(List.of(0), wsm.getRelativeTop());
		assertEquals(List.of(0), wsm.getRelativeAny());
	}

	@Test
	void weightedSumZeroWeightAndTies() {
		// Criterion 1 has weight 0, so preferences are column 0 alone: 2/3, 1/3 and 2/3 after norm
		// 3. The tie between 0 and 2 keeps the lower index first.
		WeightedSumModelMCM wsm = run(WeightedSumModelMCM.class, TIED, 1, 0);
		assertArrayEquals(new int[] { 0, 2, 1 }, wsm.getRanking());
		Double[][][] abs = wsm.getChanges(absolute);
		// No entry on the zero-weight criterion gets a change.
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				assertNull(abs[i][j][1]);
		// 0.6667 - 0.3333 = 0.3334 from the rounded matrix, divided by weight 1.
		assertEquals(0.3334, abs[0][1][0], D);
		// Both tied best alternatives give 0 on criterion 0: the tie appends the index again
		assertEquals(List.of(0, 0), wsm.getAbsoluteTop());
		assertEquals(List.of(0), wsm.getAbsoluteAny());
	}

	@Test
	void analyticHierarchyProcess() {
		// Same matrix and weights as weightedSum, giving the same normalized matrix, preferences
		// and ranking.
		AnalyticHierarchyProcessMCC ahp = run(AnalyticHierarchyProcessMCC.class, MAIN, 0.4, 0.6);
		checkMatrixPreferencesRanking(ahp, ahp.getAlternativesFinalPreferences());
		Double[][][] abs = ahp.getChanges(absolute), rel = ahp.getChanges(relative);
		assertSame(ahp.getMinimumAbsoluteChangeInCriteriaWeights(), abs);
		assertSame(ahp.getMinimumRelativeChangeInCriteriaWeights(), rel);
		// (P2 - P1) / (a20 - a10) = -0.12536 / -0.8
		assertEquals(0.1567, abs[1][2][0], D);
		// (P2 - P0) / (a20 - a00) = 0.05202 / -0.6 = -0.0867, * 100 / w0
		assertEquals(-21.675, rel[0][2][0], D);
		// 0.17738 / 0.2 = 0.8869 > 0.4; only i < j is filled
		assertNull(abs[0][1][0]);
		assertNull(rel[0][1][0]);
		assertNull(abs[2][1][0]);
		assertEquals(List.of(0), ahp.getAbsoluteTop());
		assertEquals(List.of(0), ahp.getAbsoluteAny());
		assertEquals(List.of(0), ahp.getRelativeTop());
		// 0.106883 * 100 / 0.6 = 17.81 on criterion 1 is the smallest
		assertEquals(List.of(1), ahp.getRelativeAny());
	}

	@Test
	void analyticHierarchyProcessEqualValuesAndTies() {
		// Equal weights give preferences where 1 leads and the tie between 0 and 2 keeps index
		// order.
		AnalyticHierarchyProcessMCC ahp = run(AnalyticHierarchyProcessMCC.class, TIED, 0.5, 0.5);
		assertArrayEquals(new int[] { 1, 0, 2 }, ahp.getRanking());
		// Alternatives 0 and 2 are equal, so no weight change separates them on either criterion.
		for (int k = 0; k < 2; k++) {
			assertNull(ahp.getChanges(absolute)[0][2][k]);
			assertNull(ahp.getChanges(relative)[0][2][k]);
		}
		// (0.5749 - 0.53745) / (0.3333 - 0.6667)
		assertEquals(-0.11233, ahp.getChanges(absolute)[0][1][0], 1e-5);
	}
}
