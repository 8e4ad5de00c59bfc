/*
 * KTable subclass that adds no behaviour: its constructor and setModel pass straight through to
 * KTable.
 */
package dradelia.helper.wtable;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableModel;

import org.eclipse.swt.widgets.Composite;

public class WTable extends KTable {

    public WTable(Composite parent, int style) {
        super(parent, style);
    }

    @Override
    public void setModel(KTableModel model) {
        super.setModel(model);
    }
}
