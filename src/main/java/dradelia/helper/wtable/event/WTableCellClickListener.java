package dradelia.helper.wtable.event;

/**
 * Hears clicks on content cells (content coordinates, the cell's object).
 */
public interface WTableCellClickListener {

	void cellClicked(int col, int row, Object item);
}
