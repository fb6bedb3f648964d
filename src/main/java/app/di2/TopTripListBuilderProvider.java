package app.di2;

import app.di.Provider;
import app.viewmodel.TripListRouteSubcomponentFactory;

public final class TopTripListBuilderProvider implements Provider {
    public final TopActivityComponent topActivityComponent;

    public TopTripListBuilderProvider(TopActivityComponent topActivityComponent) {
        this.topActivityComponent = topActivityComponent;
    }

    /**
     * Every call builds a new trip list factory from the top-activity component's app component
     * and the component itself.
     */
    @Override
    public TripListRouteSubcomponentFactory get() {
        return new TopTripListBuilder(topActivityComponent.component, topActivityComponent.self);
    }
}
