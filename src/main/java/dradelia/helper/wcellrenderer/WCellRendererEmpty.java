package dradelia.helper.wcellrenderer;

import de.kupzog.ktable.renderers.FixedCellRenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Vacio con respecto al valor: posición utilizada pero el valor es asignable.
 */
public class WCellRendererEmpty extends FixedCellRenderer {

    public WCellRendererEmpty() {
        super(20);
        setAlignment(55);
        // Same white background as WCellRendererFilled, so empty and filled cells look alike on
        // screen.
        setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
    }
}
