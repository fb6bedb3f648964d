package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.di.Preconditions;
import app.viewmodel.TripListRouteSubcomponentFactory;
import app.viewmodel.TripListRouteSubcomponent;

public final class TopTripListBuilder implements TripListRouteSubcomponentFactory {
    public final AppComponent component;

    public TopTripListBuilder(AppComponent component, TopActivityComponent topActivityComponent) {
        this.component = component;
    }

    /**
     * Null-checks the fragment, then returns a new injector that reads only from the app
     * component.
     */
    @Override
    public TripListRouteSubcomponent create(TripListRouteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TripListInjectorAlt3(component);
    }
}
