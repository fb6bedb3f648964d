package app.trip.ui;

import androidx.lifecycle.Observer;

/**
 * Observer that wraps a TripRouteCallback. Equality and hashCode follow the wrapped function, so
 * two wrappers of the same function count as one observer.
 */
public final class FunctionObserver implements Observer, oe.j_2 {

	public final TripRouteCallback function;

	public FunctionObserver(TripRouteCallback function) {
		oe.o_2.checkNotNullParameter(function, "function");
		this.function = function;
	}

	@Override
	public final ae.b_2 getFunctionDelegate() {
		return function;
	}

	@Override
	public final boolean equals(Object other) {
		// The other object must implement both interfaces to count as equal.
		if ((other instanceof Observer) && (other instanceof oe.j_2)) {
			return oe.o_2.areEqual(getFunctionDelegate(), ((oe.j_2) other).getFunctionDelegate());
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
