/*
 * Injects the trip-list fragment for the restore path, setting the ViewModel factory taken from
 * the app component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.trip.ui.TripListRouteFragmentInjector;
import dagger.android.AndroidInjector;

public final class TripListInjectorAlt2 implements AndroidInjector<TripListRouteFragment> {
    public final AppComponent component;

    public TripListInjectorAlt2(AppComponent component) {

        this.component = component;
    }

    @Override
    public void inject(TripListRouteFragment instance) {
        // get() runs on each inject, and a value that is not a ViewModelProvider.Factory makes the
        // cast throw.
        TripListRouteFragmentInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
