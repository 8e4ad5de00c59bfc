/*
 * Pins DoubleHelper's comma-decimal formatting and parsing, its array scans, range lookups and
 * tolerance equality, and EigenHelper's normalized eigenvector on a 2 x 2 reciprocal matrix.
 */
package dradelia.helper;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DoubleHelperTest {

	@Test
	void drawAndParseUseTheComma() {
		// The default draws three decimals; with two decimals and false, no trailing zero is kept.
		assertEquals("1,500", DoubleHelper.Draw(1.5));
		assertEquals("1,5", DoubleHelper.Draw(1.5, 2, false));
		// An empty string and a lone minus both parse to zero instead of throwing.
		assertEquals(0.0, DoubleHelper.ParseDouble(""));
		assertEquals(0.0, DoubleHelper.ParseDouble("-"));
		assertEquals(1.5, DoubleHelper.ParseDouble("1,5"));
		assertEquals(0.75, DoubleHelper.ParseFraction("3/4"));
		assertEquals(2.0, DoubleHelper.ParseFraction("2"));
		// ParseFraction does not accept the decimal comma.
		assertThrows(NumberFormatException.class, () -> DoubleHelper.ParseFraction("1,5"));
		// 25 becomes 0.25, while 0,5 and 1 keep their value.
		assertEquals(0.25, DoubleHelper.NormalizeZeroToOne("25"));
		assertEquals(0.5, DoubleHelper.NormalizeZeroToOne("0,5"));
		assertEquals(1.0, DoubleHelper.NormalizeZeroToOne("1"));
	}

	@Test
	void arraysAreScanned() {
		assertArrayEquals(new double[] { 0.25, 0.75 }, DoubleHelper.Normalize(new double[] { 1, 3 }));
		// Every index of a tied extreme is returned in order, and an empty array gives none.
		assertArrayEquals(new int[] { 1, 2 }, DoubleHelper.FindMaxIndexes(new double[] { 3, 5, 5 }));
		assertArrayEquals(new int[] { 1, 2 }, DoubleHelper.FindMinIndexes(new double[] { 2, 1, 1, 3 }));
		assertArrayEquals(new int[0], DoubleHelper.FindMaxIndexes(new double[0]));
		// Four steps with the end included give five points. Without it, three points start at 1,
		// stop short of 2 and are rounded to two decimals.
		assertArrayEquals(new double[] { 0, 0.25, 0.5, 0.75, 1 }, DoubleHelper.ToRange(0, 1, 4, true));
		assertArrayEquals(new double[] { 1, 1.33, 1.67 }, DoubleHelper.ToRange(1, 2, 3, false));
		// Midpoints of each consecutive pair: (0 + 2) / 2 and (2 + 6) / 2.
		assertArrayEquals(new Double[] { 1.0, 4.0 }, DoubleHelper.GetCentralPoints(new Double[] { 0.0, 2.0, 6.0 }));
		assertTrue(DoubleHelper.IsSorted(new double[] { 1, 2, 2 }));
		// A strictly descending array also counts as sorted, but a mixed order does not.
		assertTrue(DoubleHelper.IsSorted(new double[] { 3, 1 }));
		assertFalse(DoubleHelper.IsSorted(new double[] { 3, 1, 2 }));
	}

	@Test
	void rangesAndEquality() {
		double[] ascending = { 0, 10, 20 };
		// Gives the index of the bound starting the interval: 15 and 10 both fall at 10. Below the
		// first bound gives -1, and above the last gives the last index.
		assertEquals(1, DoubleHelper.FindInAscendingRange(ascending, 15));
		assertEquals(1, DoubleHelper.FindInAscendingRange(ascending, 10));
		assertEquals(-1, DoubleHelper.FindInAscendingRange(ascending, -5));
		assertEquals(2, DoubleHelper.FindInAscendingRange(ascending, 25));
		double[] descending = { 20, 10, 0 };
		// Above the first bound gives 0, and below the last gives the last index.
		assertEquals(0, DoubleHelper.FindInDescendingRange(descending, 25));
		assertEquals(1, DoubleHelper.FindInDescendingRange(descending, 15));
		assertEquals(2, DoubleHelper.FindInDescendingRange(descending, -5));
		// Equal to two decimals: 1.005 matches 1.0, but 1.02 and 0.98 do not.
		assertTrue(DoubleHelper.Equals(1.0, 1.005, 2));
		assertFalse(DoubleHelper.Equals(1.0, 1.02, 2));
		assertFalse(DoubleHelper.Equals(1.0, 0.98, 2));
	}

	@Test
	void eigenVectorOfAReciprocalMatrixIsNormalized() {
		// The matrix's eigenvector is proportional to (2, 1) and is normalized to sum 1.
		double[] vector = EigenHelper.GetNormalizedEigenVector(new double[][] { { 1, 2 }, { 0.5, 1 } });
		assertArrayEquals(new double[] { 2.0 / 3, 1.0 / 3 }, vector, 1e-9);
	}
}
