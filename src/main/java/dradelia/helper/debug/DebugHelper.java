/*
 * Prints debug text and arrays to standard output through static methods that all end in one
 * println wrapper. A lazily created shared instance holds a map of hidden type tags. The hide
 * method registers a tag, but only the two-argument string overload checks it, so every other
 * overload always prints. The indexed array overloads prefix the index with an arrow.
 */
package dradelia.helper.debug;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Use this class to print out progress messages while debugging 
 * but wish to keep the output selective/organized.
 *
 */
class DebugHelper {
	/**
	 * Created on the first getInstance call; hidden tags are stored on this one object.
	 */
	static DebugHelper instance = null;

	/**
	 * The hide method only stores true, so a tag that is present is hidden.
	 */
	private HashMap<String, Boolean> hiddenTypes = new HashMap<String, Boolean>();

	protected DebugHelper() {

	}

	private static void _out(String text) {
		System.out.println(text);
	}

	private static void _l() {
		System.out.println();
	}

	private static void _iout(int index, String text) {
		// For example, index 2 with "[1, 2]" prints "2 -> [1, 2]".
		_out(index + " -> " + text);
	}

	public static void hide(String type) {
		getInstance().hiddenTypes.put(type, true);
	}

	private static boolean isHidden(String type) {
		Boolean val = getInstance().hiddenTypes.get(type);
		// Tags never passed to hide are missing from the map and count as visible.
		if (val == null)
			return false;
		return val;
	}

	public static DebugHelper getInstance() {
		if (instance == null)
			instance = new DebugHelper();
		return instance;
	}

	public static void out(String text) {
		_out(text);
	}

	public static void out(Object obj) {
		// A null object prints the text "null" instead of throwing.
		String x = obj != null ? obj.toString() : "null";
		_out(x);
	}

	public static void out(String type, String text) {
		// This is the only overload that consults the hidden tags.
		if (!isHidden(type))
			_out(text);
	}

	public static void l() {
		_l();
	}

	public static void l(int lines) {
		// A count of zero or less prints nothing.
		for (int i = 0; i < lines; ++i)
			_l();
	}

	public static void out(Object[] arr) {
		// Arrays.toString turns a null array into "null".
		_out(Arrays.toString(arr));
	}

	public static void out(double[] arr) {
		_out(Arrays.toString(arr));
	}

	public static void out(int[] arr) {
		_out(Arrays.toString(arr));
	}

	public static void out(float[] arr) {
		_out(Arrays.toString(arr));
	}

	public static void out(int index, Object[] arr) {
		_iout(index, Arrays.toString(arr));
	}

	public static void out(int index, double[] arr) {
		_iout(index, Arrays.toString(arr));
	}

	public static void out(int index, int[] arr) {
		_iout(index, Arrays.toString(arr));
	}

	public static void out(int index, float[] arr) {
		_iout(index, Arrays.toString(arr));
	}
}
