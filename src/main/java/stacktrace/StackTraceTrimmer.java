/*
 * One method that takes a stack trace and returns a possibly shorter version of it.
 */
package stacktrace;

public interface StackTraceTrimmer {

    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] elements);

}
