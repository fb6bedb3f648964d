/*
 * Creates a new TripRouteGraphFragment without arguments; the constructor marker argument is
 * ignored.
 */
package app.trip.ui;

import ee.dalnorix.drararex.presentation.view.trips.TripRouteGraphFragment;

public class TripRouteGraphFragmentFactory {
	public TripRouteGraphFragmentFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
	}

	public final TripRouteGraphFragment newInstance() {
		return new TripRouteGraphFragment();
	}
}
