/*
 * Injects the trip-list fragment for the drive-backup path by passing the app component's
 * ViewModel factory to TripListRouteFragmentInjector.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.trip.ui.TripListRouteFragmentInjector;
import dagger.android.AndroidInjector;

public final class TripListInjectorAlt implements AndroidInjector<TripListRouteFragment> {
    public final AppComponent component;

    public TripListInjectorAlt(AppComponent component) {

        this.component = component;
    }

    @Override
    public void inject(TripListRouteFragment instance) {
        // The factory is read on every inject, and the cast throws ClassCastException for a wrong
        // type.
        TripListRouteFragmentInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
