/*
 * Injects the trip-list fragment for TopActivity, setting only the ViewModel factory taken from
 * the app component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.trip.ui.TripListRouteFragmentInjector;
import dagger.android.AndroidInjector;

public final class TripListInjectorAlt3 implements AndroidInjector<TripListRouteFragment> {
    public final AppComponent component;

    public TripListInjectorAlt3(AppComponent component) {

        this.component = component;
    }

    @Override
    public void inject(TripListRouteFragment instance) {
        // The factory is read fresh on each call, and the cast throws ClassCastException for any
        // other type.
        TripListRouteFragmentInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
