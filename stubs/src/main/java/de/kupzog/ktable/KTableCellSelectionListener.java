// Stand-in for KTable (de.kupzog.ktable), written from Dradelia's callers (plain SWT); not the original library.
package de.kupzog.ktable;

/**
 * Hears the clicks on a KTable's cells: fixedCellSelected for header cells, cellSelected for the rest.
 */
public interface KTableCellSelectionListener {

	void cellSelected(int col, int row, int statemask);

	void fixedCellSelected(int col, int row, int statemask);
}
