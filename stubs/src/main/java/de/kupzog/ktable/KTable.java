// Stand-in for KTable (de.kupzog.ktable), written from Dradelia's callers (plain SWT); not the original library.
package de.kupzog.ktable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A Canvas that paints its model's cells with their renderers, merged cells as one, and selects the
 * clicked cell: header cells (the model's fixed rows and columns) are reported through
 * fixedCellSelected, the rest through cellSelected. One cell is selected at a time.
 */
public class KTable extends Canvas {

	private KTableModel model;
	private final List<KTableCellSelectionListener> listeners = new ArrayList<>();
	private Point selected = new Point(-1, -1);

	public KTable(Composite parent, int style) {
		super(parent, style | SWT.DOUBLE_BUFFERED);
		addListener(SWT.Paint, e -> paint(e.gc));
		addListener(SWT.MouseDown, this::click);
		addListener(SWT.MouseHover, e -> {
			Point cell = cellAt(e.x, e.y);
			setToolTipText(cell == null ? null : model.getTooltipAt(cell.x, cell.y));
		});
	}

	public void setModel(KTableModel model) {
		this.model = model;
		redraw();
	}

	/** A listener added twice is told twice, as SWT's own listeners are. */
	public void addCellSelectionListener(KTableCellSelectionListener listener) {
		listeners.add(listener);
	}

	public void removeCellSelectionListener(KTableCellSelectionListener listener) {
		listeners.remove(listener);
	}

	/** The selected cells: none before the first click, then the last clicked one. */
	public Point[] getCellSelection() {
		return selected.x < 0 ? new Point[0] : new Point[] { new Point(selected.x, selected.y) };
	}

	/** Follows the merges down to the cell that is painted for (col, row). */
	private Point owner(int col, int row) {
		Point p = new Point(col, row);
		Point next = model.belongsToCell(col, row);
		while (!next.equals(p)) {
			p = next;
			next = model.belongsToCell(p.x, p.y);
		}
		return p;
	}

	private void paint(GC gc) {
		if (model == null) return;
		int cols = model.getColumnCount(), rows = model.getRowCount();
		for (int row = 0, y = 0; row < rows; y += model.getRowHeight(row++)) {
			for (int col = 0, x = 0; col < cols; x += model.getColumnWidth(col++)) {
				if (!owner(col, row).equals(new Point(col, row))) continue;
				int w = model.getColumnWidth(col), h = model.getRowHeight(row);
				for (int c = col + 1; c < cols && owner(c, row).equals(new Point(col, row)); c++)
					w += model.getColumnWidth(c);
				for (int r = row + 1; r < rows && owner(col, r).equals(new Point(col, row)); r++)
					h += model.getRowHeight(r);
				Rectangle rect = new Rectangle(x, y, w, h);
				gc.setClipping(rect);
				model.getCellRenderer(col, row).drawCell(gc, rect, col, row, model.getContentAt(col, row),
						selected.equals(new Point(col, row)), model);
			}
		}
		gc.setClipping((Rectangle) null);
	}

	/** The painted cell under the point, or null outside the cells. */
	private Point cellAt(int x, int y) {
		if (model == null) return null;
		int col = 0, row = 0;
		for (int cols = model.getColumnCount(); col < cols && x >= model.getColumnWidth(col); col++)
			x -= model.getColumnWidth(col);
		for (int rows = model.getRowCount(); row < rows && y >= model.getRowHeight(row); row++)
			y -= model.getRowHeight(row);
		if (x < 0 || y < 0 || col >= model.getColumnCount() || row >= model.getRowCount()) return null;
		return owner(col, row);
	}

	private void click(Event e) {
		Point cell = cellAt(e.x, e.y);
		if (cell == null) return;
		selected = cell;
		redraw();
		boolean fixed = cell.y < model.getFixedHeaderRowCount() || cell.x < model.getFixedHeaderColumnCount();
		for (KTableCellSelectionListener l : new ArrayList<>(listeners)) {
			if (fixed)
				l.fixedCellSelected(cell.x, cell.y, e.stateMask);
			else
				l.cellSelected(cell.x, cell.y, e.stateMask);
		}
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		int w = 0, h = 0;
		if (model != null) {
			for (int c = 0; c < model.getColumnCount(); c++) w += model.getColumnWidth(c);
			for (int r = 0; r < model.getRowCount(); r++) h += model.getRowHeight(r);
		}
		Rectangle trim = computeTrim(0, 0, w, h);
		return new Point(wHint != SWT.DEFAULT ? wHint : trim.width, hHint != SWT.DEFAULT ? hHint : trim.height);
	}
}
