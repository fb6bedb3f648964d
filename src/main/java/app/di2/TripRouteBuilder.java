/*
 * Factory for trip-route fragment injectors under SubActivitySubcomponent. Each create checks the
 * instance and returns a new TripRouteInjector that is bound to the app component alone.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class TripRouteBuilder implements AndroidInjector.Factory<TripRouteFragment> {
    public final AppComponent component;

    public TripRouteBuilder(AppComponent component, SubActivitySubcomponent subActivitySubcomponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<TripRouteFragment> create(TripRouteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TripRouteInjector(component);
    }
}
