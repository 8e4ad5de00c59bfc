/*
 * A CLabel with zero vertical margins that lays out its parent whenever text is set, so the parent
 * fits the new text; clear empties the text without that layout.
 */
package dradelia.helper.ui.components;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;

public class WLabel extends CLabel {

    private Composite parent;

    public WLabel(Composite parent) {
        this(parent, SWT.NONE);
        this.parent = parent;
    }

    public WLabel(Composite parent, int style) {
        super(parent, style);
        this.parent = parent;
        setTopMargin(0);
        setBottomMargin(0);
    }

    /**
     * This empty override lets SWT accept the subclass.
     */
    @Override
    public void checkSubclass() {
    }

    @Override
    public void setText(String string) {
        super.setText(string);
        parent.layout();
    }

    public void clear() {
        super.setText("");
    }
}
