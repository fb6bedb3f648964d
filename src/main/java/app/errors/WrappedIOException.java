/*
 * IOException that keeps its cause in its own field and returns it from getCause; the one-argument
 * form leaves it null.
 */
package app.errors;

import java.io.IOException;

public final class WrappedIOException extends IOException {

    public final Throwable cause;

    public WrappedIOException(String message) {
        this(message, null);
    }

    public WrappedIOException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
