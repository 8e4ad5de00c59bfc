// Stand-in for KTable (de.kupzog.ktable), written from Dradelia's callers (plain SWT); not the original library.
package de.kupzog.ktable.renderers;

import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Paints a flat cell: background (the widget colour unless set), a grid line, the text aligned and
 * a frame round the focused cell. The style is taken but every style is painted alike.
 */
public class FixedCellRenderer implements KTableCellRenderer {

	private Color background;
	/** Low four bits horizontal (1 left, 2 right, else centred), next four vertical (16 top, 32 bottom, else centred). */
	private int alignment;

	public FixedCellRenderer(int style) {
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	@Override
	public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus, KTableModel model) {
		gc.setBackground(background != null ? background : gc.getDevice().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		gc.fillRectangle(rect);
		gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
		gc.drawRectangle(rect.x, rect.y, rect.width - 1, rect.height - 1);
		if (focus) {
			gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_LIST_SELECTION));
			gc.drawRectangle(rect.x + 1, rect.y + 1, rect.width - 3, rect.height - 3);
		}
		String text = content == null ? "" : content.toString();
		Point ext = gc.textExtent(text);
		int h = alignment & 0x0F, v = alignment & 0xF0;
		int x = h == 1 ? rect.x + 3 : h == 2 ? rect.x + rect.width - ext.x - 3 : rect.x + (rect.width - ext.x) / 2;
		int y = v == 16 ? rect.y + 2 : v == 32 ? rect.y + rect.height - ext.y - 2 : rect.y + (rect.height - ext.y) / 2;
		gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_BLACK));
		gc.drawText(text, x, y, true);
	}
}
