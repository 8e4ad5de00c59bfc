package dradelia.helper.wtable.cell;

/**
 * A cell of a row: it holds a value and shows its text. Cells with more behaviour extend it and
 * implement the wtable interfaces.
 */
public class WTableCell {

	private final Object value;

	public WTableCell(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value == null ? "" : value.toString();
	}
}
