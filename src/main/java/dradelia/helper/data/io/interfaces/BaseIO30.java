package dradelia.helper.data.io.interfaces;

/**
 * A module of the 3.0 format: read only.
 */
public abstract class BaseIO30 extends BaseIO {

	@Override
	public void write() {
	}
}
