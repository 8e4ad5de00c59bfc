/*
 * Cell renderer that passes 5 rather than 20 to its base and sets no background.
 */
package dradelia.helper.wcellrenderer;

import de.kupzog.ktable.renderers.FixedCellRenderer;

public class WCellRendererHeader extends FixedCellRenderer {

    public WCellRendererHeader() {
        super(5);
        setAlignment(55);
    }
}
