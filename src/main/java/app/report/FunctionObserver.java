/*
 * Adapts a one-argument function to an Observer: each change is passed to the wrapped function,
 * and equality and hashing follow that function, so two wrappers around the same function compare
 * equal.
 */
package app.report;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionAdapter {
	public final Function1 function;

	public FunctionObserver(Function1 function) {
		super();
		Intrinsics.checkNotNullParameter(function, "function");
		this.function = function;
	}

	@Override
	public final boolean equals(Object other) {
		boolean equal;
		equal = false;
		// Any object that is both an Observer and a FunctionAdapter can match, not only this
		// class.
		if (other instanceof Observer && other instanceof FunctionAdapter) {
			equal = Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
		}
		return equal;
	}

	@Override
	public final Function<?> getFunctionDelegate() {
		return function;
	}

	@Override
	public final int hashCode() {
		return getFunctionDelegate().hashCode();
	}

	@Override
	public final void onChanged(Object value) {
		function.invoke(value);
	}

}
