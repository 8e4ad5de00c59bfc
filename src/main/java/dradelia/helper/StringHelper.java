package dradelia.helper;

import java.util.ArrayList;

public class StringHelper {

	/**
	 * One row per line, each column padded to its widest cell and columns parted by " | ". A null
	 * cell prints as empty.
	 */
	public static String PrintTable(String[][] table) {
		int columns = 0;
		for (String[] row : table) columns = Math.max(columns, row.length);
		int[] widths = new int[columns];
		for (String[] row : table) {
			for (int j = 0; j < row.length; j++) {
				widths[j] = Math.max(widths[j], String.valueOf(cell(row[j])).length());
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String[] row : table) {
			for (int j = 0; j < row.length; j++) {
				if (j > 0) sb.append(" | ");
				sb.append(String.format("%-" + Math.max(widths[j], 1) + "s", cell(row[j])));
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	private static String cell(String text) {
		return (text == null) ? "" : text;
	}

	/**
	 * The text form of a cell that is not a number; the text is shown as it is.
	 */
	public static String Draw(String text) {
		return text;
	}

	/**
	 * Splits pasted text into items: by lines, then each line by tab, comma or semicolon. Items are
	 * trimmed and empty ones dropped.
	 */
	public static String[] SplitSplit(String text) {
		if (text == null) return new String[0];
		ArrayList<String> items = new ArrayList<>();
		for (String line : text.split("\\R")) {
			for (String item : line.split("[\t,;]")) {
				String trimmed = item.trim();
				if (!trimmed.isEmpty()) items.add(trimmed);
			}
		}
		return items.toArray(new String[0]);
	}
}
