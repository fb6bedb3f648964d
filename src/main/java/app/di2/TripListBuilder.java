package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.di.Preconditions;
import app.viewmodel.TripListRouteSubcomponentFactory;
import app.viewmodel.TripListRouteSubcomponent;

public final class TripListBuilder implements TripListRouteSubcomponentFactory {
    public final AppComponent component;

    public TripListBuilder(AppComponent component, SubActivitySubcomponent subActivitySubcomponent) {
        this.component = component;
    }

    /**
     * The fragment is only null-checked. Each call returns a new injector that reads everything
     * from the app component.
     */
    @Override
    public TripListRouteSubcomponent create(TripListRouteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TripListInjector(component);
    }
}
