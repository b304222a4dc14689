/*
 * Checked exception constructed only from a cause, which it keeps as the underlying failure.
 */
package evdalio.core.utilities.exceptions;

public class ReadFileException extends Exception {

	public ReadFileException(Throwable cause) {
		super(cause);
	}
}
