/*
 * Cell renderer with a pale blue background made from an RGB value rather than a system colour.
 */
package dradelia.helper.wcellrenderer;

import de.kupzog.ktable.renderers.FixedCellRenderer;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * valor mayor de la disponible por el proveedor.
 */
public class WCellRendererRight extends FixedCellRenderer {

    public WCellRendererRight() {
        super(20);
        setAlignment(55);
        // Each instance allocates its own Color from the current display, so construct it on the
        // UI thread.
        setBackground(new Color(Display.getCurrent(), new RGB(240, 248, 255)));
    }
}
