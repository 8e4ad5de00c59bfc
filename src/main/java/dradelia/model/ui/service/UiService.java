/*
 * Static helpers that give controls the program's colours and fonts, set up grid layouts from
 * short alignment codes, and load bundle icons by name.
 */
package dradelia.model.ui.service;

import dradelia.helper.FileHelper;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Shared look of the program: colours, fonts, grid layouts and the icons of the bundle.
 */
public class UiService {

	/**
	 * Keys for setFont; FONT_BUTTON, and any key that setFont does not check for, get the bold
	 * default font.
	 */
	public static final String FONT_BUTTON = "FONT_BUTTON";
	public static final String FONT_SECTION_TITLE = "FONT_SECTION_TITLE";
	public static final String FONT_TEXT_ERROR = "FONT_TEXT_ERROR";

	/**
	 * These colours are created once when the class loads and are shared by all callers, so
	 * callers must not dispose them.
	 */
	public static final Color COLOR_MAIN = getColor(41, 98, 155);
	public static final Color COLOR_MAIN_FG = getColor(255, 255, 255);
	public static final Color COLOR_MAIN_HOVER = getColor(180, 205, 230);
	public static final Color COLOR_SECONDARY = getColor(230, 126, 34);
	public static final Color COLOR_SECONDARY_FG = getColor(255, 255, 255);
	public static final Color COLOR_SECONDARY_HOVER = getColor(243, 156, 18);
	public static final Color COLOR_BG_NORMAL = getColor(255, 255, 255);
	public static final Color COLOR_BG_WRONG = getColor(255, 160, 160);

	public static Color getColor(int r, int g, int b) {
		// Each call creates a new Color, which the caller then owns.
		return new Color(r, g, b);
	}

	public static void setBackgroundColor(Control control, Color color) {
		control.setBackground(color);
	}

	public static GridLayout setGridLayout(Composite composite, int cols) {
		// Columns have unequal widths by default.
		return setGridLayout(composite, cols, false);
	}

	public static GridLayout setGridLayout(Composite composite, int cols, boolean equalWidth) {
		GridLayout layout = new GridLayout(cols, equalWidth);
		composite.setLayout(layout);
		return layout;
	}

	/**
	 * Alignment codes: -1 beginning, 0 center, 1 end, 9 fill.
	 */
	public static void setGridData(Control control, int h, int v, boolean grabH, boolean grabV) {
		// For example, setGridData(c, -1, 9, true, false) aligns to the start horizontally, fills
		// vertically, and grabs only extra width.
		control.setLayoutData(new GridData(getAlignment(h), getAlignment(v), grabH, grabV));
	}

	public static void setGridDataAuto(Control control) {
		// Fills and grabs in both directions.
		setGridData(control, 9, 9, true, true);
	}

	private static int getAlignment(int code) {
		switch (code) {
		case -1:
			return SWT.BEGINNING;
		case 1:
			return SWT.END;
		case 9:
			return SWT.FILL;
		// Any code not listed, such as 0 or 5, gives center.
		default:
			return SWT.CENTER;
		}
	}

	/**
	 * Sets the margins of the composite's grid layout; any other layout is left as it is.
	 */
	public static void setMargin(Composite composite, int margin) {
		// The same margin goes to both marginWidth and marginHeight, so 5 gives 5 pixels on each
		// side.
		if (composite.getLayout() instanceof GridLayout) {
			GridLayout layout = (GridLayout) composite.getLayout();
			layout.marginWidth = margin;
			layout.marginHeight = margin;
		}
	}

	public static void setFont(Control control, String key) {
		// The fonts come from the JFace registry, which owns and frees them.
		FontRegistry fonts = JFaceResources.getFontRegistry();
		if (FONT_SECTION_TITLE.equals(key))
			control.setFont(fonts.getBold(JFaceResources.HEADER_FONT));
		else if (FONT_TEXT_ERROR.equals(key))
			control.setFont(fonts.getItalic(JFaceResources.DEFAULT_FONT));
		else
			control.setFont(fonts.getBold(JFaceResources.DEFAULT_FONT));
	}

	/**
	 * Keeps the control's font and changes its height; the new font is freed with the control.
	 */
	public static void setFontSize(Control control, int size) {
		FontData[] data = control.getFont().getFontData();
		// Every FontData of the current font gets the new height, for example 14 points.
		for (FontData fd : data)
			fd.setHeight(size);
		// A new Font is built on the control's display, and the old font is left untouched.
		Font font = new Font(control.getDisplay(), data);
		control.setFont(font);
		control.addDisposeListener(e -> font.dispose());
	}

	public static ImageDescriptor getIcon(String name) {
		// For example, getIcon("save") reads icons/save.png.
		return getImage(name + ".png");
	}

	/**
	 * Reads icons/&lt;file&gt; from the bundle or, outside OSGi, from the class path.
	 */
	public static ImageDescriptor getImage(String file) {
		return ImageDescriptor.createFromURL(FileHelper.getFileURL(UiService.class, "icons/" + file));
	}
}
