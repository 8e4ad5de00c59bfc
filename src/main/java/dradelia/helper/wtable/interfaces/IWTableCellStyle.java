package dradelia.helper.wtable.interfaces;

import de.kupzog.ktable.KTableCellRenderer;

/**
 * A cell with its own renderer; null keeps the table's choice.
 */
public interface IWTableCellStyle {

	KTableCellRenderer getCellRenderer();
}
