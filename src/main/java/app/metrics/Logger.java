/*
 * Interface that returns a Logger for the given class.
 */
package app.metrics;

public interface Logger {
	Logger getLogger(Class<?> klass);
}
