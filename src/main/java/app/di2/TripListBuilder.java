/*
 * Factory for trip-list fragment injectors under SubActivitySubcomponent. Each create checks the
 * instance and returns a new TripListInjector that is bound to the app component alone.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class TripListBuilder implements AndroidInjector.Factory<TripListRouteFragment> {
    public final AppComponent component;

    public TripListBuilder(AppComponent component, SubActivitySubcomponent subActivitySubcomponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<TripListRouteFragment> create(TripListRouteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TripListInjector(component);
    }
}
