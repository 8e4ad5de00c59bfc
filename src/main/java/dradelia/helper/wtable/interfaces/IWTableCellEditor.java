package dradelia.helper.wtable.interfaces;

import de.kupzog.ktable.KTableCellEditor;

/**
 * A cell that can be edited, with the editor it brings.
 */
public interface IWTableCellEditor {

	KTableCellEditor getCellEditor();
}
