// Stand-in for org.lorissecuro.ui.CustomButton, written from Dradelia's callers (plain SWT); not the original library.
package org.lorissecuro.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A painted button: push (SWT.NONE) or toggle (SWT.TOGGLE). It paints its text with the colours and
 * border widths of its state: normal, hover, pressed or selected. Colours switch at once.
 */
public class CustomButton extends Canvas {

	/** Preferred height; SWT.DEFAULT sizes the button to its text. */
	public int heightHint = SWT.DEFAULT;

	private final boolean toggle;
	private String text = "";
	private boolean selected, hover, pressed;
	private Color backgroundHover, foregroundHover, backgroundPressed, foregroundPressed, backgroundSelected,
			foregroundSelected;
	private int borderWidth = 1, border2Width, borderWidthHover = 1, border2WidthHover, borderWidthPressed = 1;

	public CustomButton(Composite parent, int style) {
		super(parent, SWT.DOUBLE_BUFFERED);
		toggle = (style & SWT.TOGGLE) != 0;
		addPaintListener(e -> paint(e.gc));
		addListener(SWT.MouseEnter, e -> { hover = true; redraw(); });
		addListener(SWT.MouseExit, e -> { hover = false; pressed = false; redraw(); });
		addListener(SWT.MouseDown, e -> { pressed = e.button == 1; redraw(); });
		addListener(SWT.MouseUp, e -> {
			if (pressed && toggle) selected = !selected;
			pressed = false;
			redraw();
		});
	}

	private void paint(GC gc) {
		Color bg = getBackground(), fg = getForeground();
		int border = borderWidth, border2 = border2Width;
		if (!isEnabled()) {
			fg = getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW);
		} else if (pressed) {
			bg = or(backgroundPressed, bg); fg = or(foregroundPressed, fg); border = borderWidthPressed;
		} else if (selected) {
			bg = or(backgroundSelected, bg); fg = or(foregroundSelected, fg);
		} else if (hover) {
			bg = or(backgroundHover, bg); fg = or(foregroundHover, fg); border = borderWidthHover; border2 = border2WidthHover;
		}
		Rectangle r = getClientArea();
		gc.setBackground(bg);
		gc.fillRectangle(r);
		// The outer border in the text colour, the second one inside it in the light shadow colour.
		for (int i = 0; i < border + border2; i++) {
			gc.setForeground(i < border ? fg : getDisplay().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
			gc.drawRectangle(r.x + i, r.y + i, r.width - 1 - 2 * i, r.height - 1 - 2 * i);
		}
		gc.setForeground(fg);
		gc.setFont(getFont());
		Point ext = gc.textExtent(text);
		gc.drawText(text, r.x + (r.width - ext.x) / 2, r.y + (r.height - ext.y) / 2, true);
	}

	private static Color or(Color c, Color fallback) {
		return c != null ? c : fallback;
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		GC gc = new GC(this);
		gc.setFont(getFont());
		Point ext = gc.textExtent(text);
		gc.dispose();
		int pad = 2 * (borderWidth + border2Width) + 12;
		int h = hHint != SWT.DEFAULT ? hHint : heightHint != SWT.DEFAULT ? heightHint : ext.y + pad;
		return new Point(wHint != SWT.DEFAULT ? wHint : ext.x + 2 * pad, h);
	}

	public void setText(String text) { this.text = text == null ? "" : text; redraw(); }
	public void setSelection(boolean selected) { this.selected = selected; redraw(); }

	@Override
	public void setEnabled(boolean enabled) { super.setEnabled(enabled); redraw(); }

	/** The stand-in never fades between states, so this has no effect. */
	public void setColorTransition(boolean transition) { }

	public void setBackgroundHover(Color c) { backgroundHover = c; }
	public void setForegroundHover(Color c) { foregroundHover = c; }
	public void setBackgroundPressed(Color c) { backgroundPressed = c; }
	public void setForegroundPressed(Color c) { foregroundPressed = c; }
	public void setBackgroundSelected(Color c) { backgroundSelected = c; }
	public void setForegroundSelected(Color c) { foregroundSelected = c; }
	public void setBorderWidth(int w) { borderWidth = w; }
	public void setBorder2Width(int w) { border2Width = w; }
	public void setBorderWidthHover(int w) { borderWidthHover = w; }
	public void setBorder2WidthHover(int w) { border2WidthHover = w; }
	public void setBorderWidthPressed(int w) { borderWidthPressed = w; }
}
