/*
 * Checked exception for a failed child lookup by attribute; its message contains the key and the
 * value.
 */
package dradelia.helper.data.wxml.exception;

public class WNodeNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	public WNodeNotFound(String key, String value) {
		super("No se encuentra el elemento "+key+" => "+value);
	}

}
