/*
 * Untyped function of four Object arguments returning Object.
 */
package app.function;

public interface QuadFunction {
	Object apply(Object arg1, Object arg2, Object arg3, Object arg4);
}
