/*
 * Static helpers for doubles: formatting with a comma decimal separator, parsing strings that use
 * a comma or a fraction, rounding, scaling arrays to sum to one, finding extreme values, checking
 * sort order, and finding which interval of a sorted bound array holds a value. No method keeps
 * state. Convert and NormalizeZeroToOne build on ParseDouble, and the single-index finders return
 * -1 when no element qualifies.
 */
package dradelia.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;

public class DoubleHelper {
	/**
	 * Digits used by the one-argument Draw.
	 */
	private static final int NUMBER_OF_DECIMALS = 3;
	/**
	 * Builds a pattern of one required integer digit plus decimalPlaces fraction digits, "0" to
	 * pad with zeroes or "#" to drop trailing ones, with ',' as separator, so 1.5 with 3 places
	 * gives "1,500" or "1,5".
	 */
	public static String Draw(double val, int decimalPlaces, boolean zeroesAfterComma) {
		String pattern = "0.";
        String placeholder = (zeroesAfterComma) ? "0" : "#";
        for (int i = 0; i < decimalPlaces; i++) {
        	pattern += placeholder;
        }
        DecimalFormatSymbols decimalSymbol = new DecimalFormatSymbols();
        decimalSymbol.setDecimalSeparator(',');
		DecimalFormat df = new DecimalFormat(pattern, decimalSymbol);
		return df.format(val);
	}
	
	public static String Draw(Double val, int decimalPlaces) {
		return Draw(val.doubleValue(), decimalPlaces, true);
	}
	
	public static String Draw(Double val) {
		return Draw(val, NUMBER_OF_DECIMALS);
	}
	
	/**
	 * Divides the first two parts of "a/b", so "3/4" gives 0.75 and "1/0" gives Infinity; unlike
	 * ParseDouble, no comma is accepted.
	 */
	public static Double ParseFraction(String fraction) {
		if (fraction.contains("/")) {
			String[] rat = fraction.split("/");
			return Double.parseDouble(rat[0]) / Double.parseDouble(rat[1]);
		} else {
			return Double.parseDouble(fraction);
		}
	}
	
	public static Double ParseDouble(String numberString) {
		// An empty string or a lone minus reads as zero, and commas become dots so "1,5" gives
		// 1.5; null throws NullPointerException.
		if (numberString.equals("") || numberString.equals("-")) return 0.0;
		String number = numberString.replace(",", ".");
		return Double.parseDouble(number);
	}
	
	/**
	 * Divides each entry by the total, e.g. {1, 3} gives {0.25, 0.75}; a zero total gives NaN or
	 * infinite entries.
	 */
	public static double[] Normalize(double arr[]) {
		double sum = 0.0D;
		double[] result = new double[arr.length];
		for (double x : arr) { sum += x; }
		for (int i = 0; i < arr.length; i++) {
			result[i] = arr[i] / sum; 
		}
		return result;
	}
	
	/**
	 * 3.14159 with 2 places scales to 314.159, rounds to 314 and scales back to 3.14.
	 */
	public static double Round(double value, int places) {
	    double scale = Math.pow(10, places);
	    return Math.round(value * scale) / scale;
	}
	
	/**
	 * Only a strictly greater value replaces the best, so ties keep the first index; an empty
	 * array, or one with only NaN, gives -1.
	 */
	public static int FindMaxIndex(double[] arr) {
		int maxIndex = -1;
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < arr.length; i++) {
			double val = arr[i];
			if (val > max) {
				max = val;
				maxIndex = i;
			}
		}
		return maxIndex;
	}
	
	/**
	 * A larger value restarts the list and an equal one extends it, e.g. {2, 5, 5} gives {1, 2};
	 * empty input gives an empty array.
	 */
	public static int[] FindMaxIndexes(double[] arr) {
		ArrayList<Integer> maxIndexes = new ArrayList<Integer>();
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < arr.length; i++) {
			double val = arr[i];
			if (val > max) {
				max = val;
				maxIndexes.clear();
				maxIndexes.add(i);
			} else if (val == max) {
				maxIndexes.add(i);
			}
		}
		return ArrayUtils.toPrimitive(maxIndexes.toArray(new Integer[0]));
	}
	
	public static int FindMinIndex(double[] arr) {
		int minIndex = -1;
		double min = Double.MAX_VALUE;
		for (int i = 0; i < arr.length; i++) {
			double val = arr[i];
			if (val < min) {
				min = val;
				minIndex = i;
			}
		}
		return minIndex;
	}
	
	/**
	 * Mirror of FindMaxIndexes, e.g. {3, 1, 1} gives {1, 2}.
	 */
	public static int[] FindMinIndexes(double[] arr) {
		ArrayList<Integer> minIndexes = new ArrayList<Integer>();
		double min = Double.MAX_VALUE;
		for (int i = 0; i < arr.length; i++) {
			double val = arr[i];
			if (val < min) {
				min = val;
				minIndexes.clear();
				minIndexes.add(i);
			} else if (val == min) {
				minIndexes.add(i);
			}
		}
		return ArrayUtils.toPrimitive(minIndexes.toArray(new Integer[0]));
	}
	
	/**
	 * Follows Double.valueOf syntax, so "1,5" is rejected although ParseDouble accepts it, and
	 * null throws instead of returning false.
	 */
	public static boolean IsDouble (String str) {
	    try {
	      Double.valueOf(str);
	      return true;
	    } catch (NumberFormatException e) {
	      return false;
	    }
	}

	/**
	 * A value above one is divided by ten to the power of the whole string length, e.g. "25"
	 * becomes 0.25; signs and separators count toward the length.
	 */
	public static double NormalizeZeroToOne(String singleValue) {
		double value = ParseDouble(singleValue);
		if (value > 1d) {
			int length = singleValue.length();
			double div = Math.pow(10, length);
			value /= div;
		}
		return value;
	}

	/**
	 * Returns each step start rounded to two decimals, plus max when addLast is set, e.g. 0, 1, 4,
	 * true gives {0, 0.25, 0.5, 0.75, 1}.
	 */
	public static double[] ToRange(double min, double max, int parts, boolean addLast) {
		double total = max - min;
		double partSize = total / parts;
		int partNumber = addLast ? parts+1 : parts;
		double values[] = new double[partNumber];
		double sum = partSize;
		double start = min; 
		for (int i = 0; i < partNumber; i++) {
			values[i] = Math.round((start + sum*i) * 100.0) / 100.0;
		}
		return values;
	}
	
	/**
	 * n bounds give n-1 midpoints, e.g. {0, 2, 6} gives {1, 4}; an empty array throws
	 * NegativeArraySizeException.
	 */
	public static Double[] GetCentralPoints(Double[] data) {
		Double centrals[] = new Double[data.length-1];
		for (int i = 0; i < data.length - 1; i++) {
			double low = data[i];
			double up = data[i + 1];
			double cen = (up+low)/2;
			centrals[i] = cen;
		}
		return centrals;
	}
	
	/**
	 * Equal neighbours pass, and empty or single-element arrays count as ascending.
	 */
	public static boolean IsAscending(double[] data) {
		int len = data.length;
		for (int i = 0; i < len - 1; i++) {
			if (data[i] > data[i+1]) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean IsDescending(double[] data) {
		int len = data.length;
		for (int i = 0; i < len - 1; i++) {
			if (data[i] < data[i+1]) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A constant array passes both checks.
	 */
	public static boolean IsSorted(double[] data) {
		if (IsAscending(data) || IsDescending(data)) {
			 return true;
		} else {
			return false;
		}
	}

	public static double[] Convert(String[] data) {
		double arr[] = new double[data.length];
		for (int i = 0; i < data.length; i++) {
			arr[i] = DoubleHelper.ParseDouble(data[i]);
		}
		return arr;
	}

	/**
	 * Returns a new array one longer with element at the end; the argument is unchanged, so
	 * callers must keep the result.
	 */
	public static double[] Add(double[] arr, double element) {
	    arr = Arrays.copyOf(arr, arr.length + 1);
	    arr[arr.length - 1] = element;
	    return arr;
	}
	
	public static Double[] Add(Double[] arr, double element) {
	    arr = Arrays.copyOf(arr, arr.length + 1);
	    arr[arr.length - 1] = element;
	    return arr;
	}
	
	/**
	 * Index of the largest bound not above val: with {0, 10, 20}, 15 and 10 give 1, -5 gives -1,
	 * 25 gives 2.
	 */
	public static int FindInAscendingRange(double[] arr, double val) {
		for (int i = 0; i < arr.length; i++) {
			double current = arr[i];
			if (val < current) {
				return i-1;
			} else if (val == current) {
				return i;
			}
		}
		return arr.length-1;
	}
	
	/**
	 * First index whose bound is at most val: with {20, 10, 0}, 15 gives 1, 25 gives 0, and -5
	 * falls through to 2.
	 */
	public static int FindInDescendingRange(double[] arr, double val) {
		for (int i = 0; i < arr.length; i++) {
			double current = arr[i];
			if (val >= current) {
				return i;
			}
		}
		return arr.length-1;
	}

	/**
	 * True only when second lies strictly inside first plus or minus ten to the -decPrecision,
	 * e.g. precision 2 accepts 1.005 against 1.0 but rejects 1.02.
	 */
	public static boolean Equals(double first, double second, int decPrecision) {
		double pAdd = 1 / Math.pow(10, decPrecision);
		double max = first + pAdd;
		double min = first - pAdd;
		if (max > second && min < second) return true;
		return false;
	}
}
