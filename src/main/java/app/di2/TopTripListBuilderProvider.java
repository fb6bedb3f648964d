/*
 * Provider that TopActivityComponent registers for TripListRouteFragment. Each get builds a new
 * TopTripListBuilder from the component's app component and self reference.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

public final class TopTripListBuilderProvider implements Provider {
    public final TopActivityComponent topActivityComponent;

    public TopTripListBuilderProvider(TopActivityComponent topActivityComponent) {
        this.topActivityComponent = topActivityComponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<TripListRouteFragment> get() {
        return new TopTripListBuilder(topActivityComponent.component, topActivityComponent.self);
    }
}
