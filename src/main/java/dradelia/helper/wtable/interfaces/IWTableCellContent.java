package dradelia.helper.wtable.interfaces;

/**
 * A cell that decides what it shows and whether a change of it is announced and stored.
 */
public interface IWTableCellContent {

	/** What the cell shows; null lets the table fall back to abbreviation, placeholder or the cell itself. */
	Object getContent(Object cell);

	boolean shouldFireModifiedEvent();

	boolean shouldSetContent();
}
