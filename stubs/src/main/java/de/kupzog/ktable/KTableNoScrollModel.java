// Stand-in for KTable (de.kupzog.ktable), written from Dradelia's callers (plain SWT); not the original library.
package de.kupzog.ktable;

import org.eclipse.swt.graphics.Point;

/**
 * Base model for a table shown whole, without scrolling: each column and row keeps its initial
 * size, and the model calls hand on to the do* methods the subclass writes.
 */
public abstract class KTableNoScrollModel implements KTableModel {

	private final KTable table;

	public KTableNoScrollModel(KTable table) {
		this.table = table;
	}

	/** The model is read afresh on every paint, so this only repaints the table. */
	public void initialize() {
		table.redraw();
	}

	public abstract int getInitialColumnWidth(int col);

	public abstract int getInitialRowHeight(int row);

	public abstract Object doGetContentAt(int col, int row);

	public abstract void doSetContentAt(int col, int row, Object value);

	public abstract String doGetTooltipAt(int col, int row);

	public abstract KTableCellEditor doGetCellEditor(int col, int row);

	public abstract KTableCellRenderer doGetCellRenderer(int col, int row);

	public abstract Point doBelongsToCell(int col, int row);

	public abstract int doGetRowCount();

	public abstract int doGetColumnCount();

	public int getColumnWidth(int col) {
		return getInitialColumnWidth(col);
	}

	public int getRowHeight(int row) {
		return getInitialRowHeight(row);
	}

	public Object getContentAt(int col, int row) {
		return doGetContentAt(col, row);
	}

	public void setContentAt(int col, int row, Object value) {
		doSetContentAt(col, row, value);
	}

	public String getTooltipAt(int col, int row) {
		return doGetTooltipAt(col, row);
	}

	public KTableCellEditor getCellEditor(int col, int row) {
		return doGetCellEditor(col, row);
	}

	public KTableCellRenderer getCellRenderer(int col, int row) {
		return doGetCellRenderer(col, row);
	}

	public Point belongsToCell(int col, int row) {
		return doBelongsToCell(col, row);
	}

	public int getRowCount() {
		return doGetRowCount();
	}

	public int getColumnCount() {
		return doGetColumnCount();
	}
}
