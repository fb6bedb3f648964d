/*
 * Factory for the trip-list fragment under TopActivityComponent. Each create checks the instance
 * and returns a new TripListInjectorAlt3 that holds only the app component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class TopTripListBuilder implements AndroidInjector.Factory<TripListRouteFragment> {
    public final AppComponent component;

    public TopTripListBuilder(AppComponent component, TopActivityComponent topActivityComponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<TripListRouteFragment> create(TripListRouteFragment instance) {
        // The fragment is only checked here; inject receives it again later.
        Preconditions.checkNotNull(instance);
        return new TripListInjectorAlt3(component);
    }
}
