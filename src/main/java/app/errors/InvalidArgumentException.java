/*
 * Unchecked exception carrying only a message, as a subtype of IllegalArgumentException.
 */
package app.errors;

public final class InvalidArgumentException extends IllegalArgumentException {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
