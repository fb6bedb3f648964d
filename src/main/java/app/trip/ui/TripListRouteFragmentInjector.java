package app.trip.ui;

import androidx.lifecycle.ViewModelProvider;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

/**
 * Injects the members of TripListRouteFragment
 */
public abstract class TripListRouteFragmentInjector {

    /**
     * Injects the ViewModel factory
     *
     * @param fragment a fragment
     * @param factory  ViewModel factory
     */
    public static void injectViewModelFactory(TripListRouteFragment fragment, ViewModelProvider.Factory factory) {
        // Assigns the field directly without a null check, so whatever is passed is stored.
        fragment.viewModelFactory = factory;
    }

}
