/*
 * Injects the trip-route fragment for the drive-backup path, using the ViewModel factory from the
 * app component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;
import app.trip.ui.TripRouteFragmentInjector;
import dagger.android.AndroidInjector;

public final class TripRouteInjectorAlt implements AndroidInjector<TripRouteFragment> {
    public final AppComponent component;

    public TripRouteInjectorAlt(AppComponent component) {

        this.component = component;
    }

    @Override
    public void inject(TripRouteFragment instance) {
        // The factory is read on each inject, and the cast throws ClassCastException for any other
        // type.
        TripRouteFragmentInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
