/*
 * Injects the trip-list fragment by getting the ViewModel factory from the app component and
 * passing it to TripListRouteFragmentInjector.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.trip.ui.TripListRouteFragmentInjector;
import dagger.android.AndroidInjector;

public final class TripListInjector implements AndroidInjector<TripListRouteFragment> {
    public final AppComponent component;

    public TripListInjector(AppComponent component) {

        this.component = component;
    }

    @Override
    public void inject(TripListRouteFragment instance) {
        // get() is called on every inject, and a value of any other type makes the cast throw.
        TripListRouteFragmentInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
