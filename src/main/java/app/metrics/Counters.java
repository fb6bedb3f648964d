/*
 * Holds one process-wide ThrottledCounter created in the static initializer, and getCounter
 * delegates every lookup to it.
 */
package app.metrics;

public final class Counters {
	public ThrottledCounter impl;
	public static final Counters instance;

	static {
		Counters counters = new Counters();
		counters.impl = new ThrottledCounter();
		instance = counters;
	}
	
	public static Counter getCounter(Class<?> klass) {
		return instance.impl.getCounter(klass);
	}
}
