/*
 * Uses Commons Math to take the eigenvector of a square matrix paired with its largest real
 * eigenvalue, and can scale it so its components sum to one. The two Show methods run this over
 * reciprocal 2x2 matrices [[1, i], [1/i, 1]] for i from 1 to 9, passing each result, formatted by
 * DoubleHelper.Draw, to DH.out.
 */
package dradelia.helper;

import dradelia.helper.debug.DH;

import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;

public class EigenHelper {
	// Only works with square matrices
	private static double[] GetEigenVector(double[][] values) {
		RealMatrix realMatrix = MatrixUtils.createRealMatrix(values);
		EigenDecomposition descomposition = new EigenDecomposition(realMatrix);
		int pos = DoubleHelper.FindMaxIndex(descomposition.getRealEigenvalues());
		RealVector eigenVector = descomposition.getEigenvector(pos);
		return eigenVector.toArray();
	}
	
	public static double[] GetNormalizedEigenVector(double[][] values) {
		double[] result = GetEigenVector(values);
		return DoubleHelper.Normalize(result);
	}
	
	public static void Show2x2Matrix() {
		double[][] values = new double [2][2];
		values[0][0] = 1;
		values[0][1] = 1;
		values[1][0] = 1;
		values[1][1] = 1;
		for (int i = 1; i < 10; i++) {
			values[0][1] = i;
			values[1][0] = 1D/i;
			// For [[1, 3], [1/3, 1]] the principal eigenvector is proportional to (3, 1), so
			// normalising gives 0.75 and 0.25, drawn as "0,750" and "0,250".
			double[] result = GetNormalizedEigenVector(values);
			DH.out("("+i+", "+"1/"+i+") "+" ==> "+DoubleHelper.Draw(result[0])+", "+DoubleHelper.Draw(result[1]));
		}
	}
	
	public static void Show2x2MatrixNotNormalize() {
		double[][] values = new double [2][2];
		values[0][0] = 1;
		values[0][1] = 1;
		values[1][0] = 1;
		values[1][1] = 1;
		for (int i = 1; i < 10; i++) {
			values[0][1] = i;
			values[1][0] = 1D/i;
			double[] result = GetEigenVector(values);
			DH.out("("+i+", "+"1/"+i+") "+" ==> "+DoubleHelper.Draw(result[0])+", "+DoubleHelper.Draw(result[1]));
		}
	}
}
