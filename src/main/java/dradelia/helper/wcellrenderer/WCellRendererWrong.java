package dradelia.helper.wcellrenderer;

import de.kupzog.ktable.renderers.FixedCellRenderer;

import dradelia.model.ui.service.UiService;

/**
 * Incorrecto: cuando el valor es menor de lo disponible por el proveedor.
 */
public class WCellRendererWrong extends FixedCellRenderer {

    public WCellRendererWrong() {
        super(20);
        setAlignment(55);
        // Light red, the colour of wrong input, against the pale blue of WCellRendererRight.
        setBackground(UiService.COLOR_BG_WRONG);
    }
}
