package dradelia.helper.wcellrenderer;

import de.kupzog.ktable.renderers.FixedCellRenderer;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Incorrecto: cuando el valor es menor de lo disponible por el proveedor.
 */
public class WCellRendererWrong extends FixedCellRenderer {

    public WCellRendererWrong() {
        super(20);
        setAlignment(55);
        // Light red, RGB 255,160,160, against the pale blue of WCellRendererRight.
        setBackground(new Color(Display.getCurrent(), new RGB(255, 160, 160)));
    }
}
