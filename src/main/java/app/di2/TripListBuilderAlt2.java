/*
 * Factory for trip-list fragment injectors under RestoreComponent. Each create checks the instance
 * and returns a new TripListInjectorAlt2 that is bound to the app component alone.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class TripListBuilderAlt2 implements AndroidInjector.Factory<TripListRouteFragment> {
    public final AppComponent component;

    public TripListBuilderAlt2(AppComponent component, RestoreComponent restoreComponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<TripListRouteFragment> create(TripListRouteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TripListInjectorAlt2(component);
    }
}
