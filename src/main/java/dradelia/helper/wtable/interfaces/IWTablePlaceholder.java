package dradelia.helper.wtable.interfaces;

/**
 * A cell with its own placeholder text.
 */
public interface IWTablePlaceholder {

	String getPlaceholder();
}
