/*
 * Static helper that stores a ViewModelProvider.Factory in a TripRouteFragment's viewModelFactory
 * field.
 */
package app.trip.ui;

import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

public abstract class TripRouteFragmentInjector {
	public static void injectViewModelFactory(final TripRouteFragment injectee, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
		injectee.viewModelFactory = viewModelFactory;
	}
}
