package dradelia.entity.domain;

/**
 * The domain of the valuations. Its type is checked by PerspectiveManager.
 */
public abstract class Domain {

	public abstract String getType();
}
