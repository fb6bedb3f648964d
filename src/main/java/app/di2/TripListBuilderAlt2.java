package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.di.Preconditions;
import app.viewmodel.TripListRouteSubcomponentFactory;
import app.viewmodel.TripListRouteSubcomponent;

public final class TripListBuilderAlt2 implements TripListRouteSubcomponentFactory {
    public final AppComponent component;

    public TripListBuilderAlt2(AppComponent component, RestoreComponent restoreComponent) {
        this.component = component;
    }

    /**
     * Rejects a null fragment, then returns a new injector that reads from the app component.
     */
    @Override
    public TripListRouteSubcomponent create(TripListRouteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TripListInjectorAlt2(component);
    }
}
