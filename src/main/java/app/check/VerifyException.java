/*
 * Unchecked exception for failed checks; the no-message constructor prints its own stack trace.
 */
package app.check;

public final class VerifyException extends RuntimeException {
	public VerifyException() {
		printStackTrace();
	}

	public VerifyException(String message) {
		super(message);
	}
}
