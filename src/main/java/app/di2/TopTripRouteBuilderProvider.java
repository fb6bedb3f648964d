/*
 * Provider that TopActivityComponent registers for TripRouteFragment. Each get builds a new
 * TripRouteInjectorFactoryAlt from the component's app component and self reference.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

public final class TopTripRouteBuilderProvider implements Provider {
    public final TopActivityComponent topActivityComponent;

    public TopTripRouteBuilderProvider(TopActivityComponent topActivityComponent) {
        this.topActivityComponent = topActivityComponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<TripRouteFragment> get() {
        return new TripRouteInjectorFactoryAlt(topActivityComponent.component, topActivityComponent.self);
    }
}
