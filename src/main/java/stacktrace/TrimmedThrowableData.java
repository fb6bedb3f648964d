/*
 * Immutable copy of a throwable and its cause chain, with each stack trace passed through a
 * trimmer.
 */
package stacktrace;

import java.util.Stack;

public final class TrimmedThrowableData {
	
	public final String className;
	public final String message;
	public final TrimmedThrowableData cause;
	public final StackTraceElement[] stackTrace;
	
	public TrimmedThrowableData(
			String message,
			String className,
			StackTraceElement[] stackTrace,
			TrimmedThrowableData cause) {
		
		this.message = message;
		this.className = className;
		this.stackTrace = stackTrace;
		this.cause = cause;
		
	}
	
	public static TrimmedThrowableData makeTrimmedThrowableData(final Throwable throwable, final StackTraceTrimmer trimmer) {
		
		// The chain is pushed outermost first and popped deepest cause first, so each node is
		// built after its cause and can link to it. The last node built is the outer throwable, or
		// null when throwable is null.
		Stack<Throwable> stack = new Stack<Throwable>();
		Throwable cause = throwable;
		while (cause != null) {
			stack.push(cause);
			cause = cause.getCause();
		}
		
		TrimmedThrowableData causeData = null;
		while (!stack.isEmpty()) {
			Throwable element = stack.pop();
			causeData = new TrimmedThrowableData(
					element.getLocalizedMessage(),
					element.getClass().getName(),
					trimmer.getTrimmedStackTrace(element.getStackTrace()),
					causeData);
		}
		
		return causeData;
		
	}
	
}
