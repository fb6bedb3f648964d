/*
 * Holds one process-wide NoOpLogger created statically, and getLogger delegates every lookup to
 * it.
 */
package app.metrics;

public final class Loggers {

	public NoOpLogger impl;
	
	public static final Loggers instance;

	static {
		Loggers loggers = new Loggers();
		loggers.impl = new NoOpLogger();
		instance = loggers;
	}
	
	public static Logger getLogger(Class<?> klass) {
		return instance.impl.getLogger(klass);
	}
}
