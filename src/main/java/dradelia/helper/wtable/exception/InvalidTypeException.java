package dradelia.helper.wtable.exception;

/**
 * Thrown when table data is not of the type the model takes.
 */
public class InvalidTypeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidTypeException(String message) {
		super(message);
	}
}
