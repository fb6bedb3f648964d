/*
 * Interface that returns a Counter for the given class.
 */
package app.metrics;

public interface Counter {
	Counter getCounter(Class<?> klass);
}
