/*
 * Adapts a TripRouteCallback into an Observer by forwarding each onChanged value to the callback's
 * invoke. Equality and hashing follow the wrapped function, so two adapters around the same
 * callback compare equal and share a hash code.
 */
package app.trip.ui;

import androidx.lifecycle.Observer;

public final class FunctionObserver implements Observer, kotlin.jvm.internal.FunctionAdapter {

	public final TripRouteCallback function;

	public FunctionObserver(TripRouteCallback function) {
		// A null callback fails here rather than at the first notification.
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "function");
		this.function = function;
	}

	@Override
	public final kotlin.Function getFunctionDelegate() {
		return function;
	}

	@Override
	public final boolean equals(Object other) {
		if ((other instanceof Observer) && (other instanceof kotlin.jvm.internal.FunctionAdapter)) {
			return kotlin.jvm.internal.Intrinsics.areEqual(getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate());
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return getFunctionDelegate().hashCode();
	}

	@Override
	public final void onChanged(Object p0) {
		function.invoke(p0);
	}
}
