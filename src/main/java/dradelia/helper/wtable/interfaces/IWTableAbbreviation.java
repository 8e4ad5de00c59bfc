package dradelia.helper.wtable.interfaces;

/**
 * A cell with a short text for narrow columns.
 */
public interface IWTableAbbreviation {

	String getAbbreviation();
}
