package app.di2;

import app.di.Provider;
import app.viewmodel.TripRouteSubcomponentFactory;

public final class RestoreTripRouteBuilderProvider implements Provider {
    public final RestoreComponent restoreComponent;

    public RestoreTripRouteBuilderProvider(RestoreComponent restoreComponent) {
        this.restoreComponent = restoreComponent;
    }

    /**
     * Every call builds a new factory from the restore component's app component and the restore
     * component itself; nothing is cached.
     */
    @Override
    public TripRouteSubcomponentFactory get() {
        return new TripRouteInjectorFactory(restoreComponent.component, restoreComponent.self);
    }
}
