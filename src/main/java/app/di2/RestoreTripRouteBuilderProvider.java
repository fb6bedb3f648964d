/*
 * Provider that, on each get, builds a new TripRouteInjectorFactory for TripRouteFragment under
 * RestoreComponent, using that component's app component and its self reference.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

public final class RestoreTripRouteBuilderProvider implements Provider {
    public final RestoreComponent restoreComponent;

    public RestoreTripRouteBuilderProvider(RestoreComponent restoreComponent) {
        this.restoreComponent = restoreComponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<TripRouteFragment> get() {
        return new TripRouteInjectorFactory(restoreComponent.component, restoreComponent.self);
    }
}
