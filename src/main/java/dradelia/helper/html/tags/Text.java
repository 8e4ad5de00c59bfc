/*
 * A text node whose empty tag name is never used, since toString returns only the raw text, so it
 * renders inside its parent without any markup.
 */
package dradelia.helper.html.tags;

import java.util.Arrays;

public class Text extends HtmlTag {

	private String textContent;

	public Text(String text) {
		super("");
		this.textContent = text;
	}

	@Override
	public String toString() {
		return this.textContent;
	}

	public void setText(String text) {
		this.textContent = text;
	}

	public static Text[] asText(String[] data) {
		return Arrays.stream(data).map(k -> new Text(k)).toArray(Text[]::new);
	}

	/**
	 * Converts row by row, keeping the grid's shape.
	 */
	public static Text[][] asText(String[][] data) {
		return Arrays.stream(data).map(k -> asText(k)).toArray(Text[][]::new);
	}
}
