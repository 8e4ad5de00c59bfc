package dradelia.helper.wtable.interfaces;

/**
 * A cell told before it is replaced by a new value (content coordinates).
 */
public interface IWTableCellEventModified {

	void cellModified(int col, int row, Object oldValue, Object newValue);
}
