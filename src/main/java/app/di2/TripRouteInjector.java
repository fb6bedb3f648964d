/*
 * Injects the trip-route fragment by getting the ViewModel factory from the app component and
 * passing it to TripRouteFragmentInjector.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;
import app.trip.ui.TripRouteFragmentInjector;
import dagger.android.AndroidInjector;

public final class TripRouteInjector implements AndroidInjector<TripRouteFragment> {
    public final AppComponent component;

    public TripRouteInjector(AppComponent component) {

        this.component = component;
    }

    @Override
    public void inject(TripRouteFragment instance) {
        // get() is called on every inject, and a value of the wrong type makes the cast throw.
        TripRouteFragmentInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
