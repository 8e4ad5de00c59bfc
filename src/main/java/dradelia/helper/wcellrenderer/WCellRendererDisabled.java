/*
 * Cell renderer with the platform's light widget-shadow colour as its background.
 */
package dradelia.helper.wcellrenderer;

import de.kupzog.ktable.renderers.FixedCellRenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class WCellRendererDisabled extends FixedCellRenderer {

    public WCellRendererDisabled() {
        super(20);
        // Display.getCurrent() is null off the SWT UI thread, so construct this only on that
        // thread.
        setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
        setAlignment(55);
    }
}
