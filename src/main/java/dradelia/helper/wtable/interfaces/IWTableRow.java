package dradelia.helper.wtable.interfaces;

import dradelia.helper.wtable.cell.WTableCell;

/**
 * One row of a table, handed to WTableModel.addRows.
 */
public interface IWTableRow {

	WTableCell[] getCells();
}
