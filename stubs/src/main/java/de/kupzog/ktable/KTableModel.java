// Stand-in for KTable (de.kupzog.ktable), written from Dradelia's callers (plain SWT); not the original library.
package de.kupzog.ktable;

import org.eclipse.swt.graphics.Point;

/**
 * What a KTable reads from its model to paint it and to tell header cells from the rest.
 */
public interface KTableModel {

	int getRowCount();

	int getColumnCount();

	int getColumnWidth(int col);

	int getRowHeight(int row);

	int getFixedHeaderRowCount();

	int getFixedHeaderColumnCount();

	Object getContentAt(int col, int row);

	String getTooltipAt(int col, int row);

	KTableCellRenderer getCellRenderer(int col, int row);

	/** The cell that (col, row) is merged into; the cell itself when it is not merged. */
	Point belongsToCell(int col, int row);
}
