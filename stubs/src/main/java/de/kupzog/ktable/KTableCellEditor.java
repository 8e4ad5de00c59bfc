// Stand-in for KTable (de.kupzog.ktable), written from Dradelia's callers (plain SWT); not the original library.
package de.kupzog.ktable;

/**
 * The editor a model hands out for a cell. Nothing here opens editors, so the type has no members.
 */
public abstract class KTableCellEditor {
}
