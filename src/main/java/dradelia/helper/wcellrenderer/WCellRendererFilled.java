/*
 * Cell renderer with a white system-colour background, set up exactly like the empty-cell
 * renderer.
 */
package dradelia.helper.wcellrenderer;

import de.kupzog.ktable.renderers.FixedCellRenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Lleno: La posición se encuentra llena con valores.
 */
public class WCellRendererFilled extends FixedCellRenderer {

    public WCellRendererFilled() {
        super(20);
        setAlignment(55);
        // This reads the current display, so build the renderer on the SWT UI thread.
        setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
    }
}
