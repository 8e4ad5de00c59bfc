package dradelia.helper.wtable.interfaces;

/**
 * A cell told when it is clicked (content coordinates).
 */
public interface IWTableCellEventClicked {

	void cellClicked(int col, int row, Object cell);
}
