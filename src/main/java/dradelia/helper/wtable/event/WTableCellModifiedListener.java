package dradelia.helper.wtable.event;

/**
 * Hears changes of content cells (content coordinates).
 */
public interface WTableCellModifiedListener {

	void cellModified(int col, int row, Object oldValue, Object newValue);
}
