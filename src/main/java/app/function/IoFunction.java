/*
 * Single-argument untyped function that may throw IOException.
 */
package app.function;

import java.io.IOException;

public interface IoFunction {
	Object apply(Object arg1) throws IOException;
}
