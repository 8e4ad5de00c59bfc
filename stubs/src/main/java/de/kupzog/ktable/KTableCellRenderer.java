// Stand-in for KTable (de.kupzog.ktable), written from Dradelia's callers (plain SWT); not the original library.
package de.kupzog.ktable;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Paints one cell (a merged cell as a whole) into rect; focus marks the selected cell.
 */
public interface KTableCellRenderer {

	void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus, KTableModel model);
}
