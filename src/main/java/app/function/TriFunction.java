/*
 * Untyped function of three Object arguments returning Object.
 */
package app.function;

public interface TriFunction {
	Object apply(Object arg1, Object arg2, Object arg3);
}
