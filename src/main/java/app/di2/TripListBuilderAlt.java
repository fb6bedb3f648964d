package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.di.Preconditions;
import app.viewmodel.TripListRouteSubcomponentFactory;
import app.viewmodel.TripListRouteSubcomponent;

public final class TripListBuilderAlt implements TripListRouteSubcomponentFactory {
    public final AppComponent component;

    public TripListBuilderAlt(AppComponent component, DriveBackupSubcomponent driveBackupSubcomponent) {
        this.component = component;
    }

    /**
     * A null fragment fails the precondition check. Otherwise each call returns a new injector
     * bound to the app component.
     */
    @Override
    public TripListRouteSubcomponent create(TripListRouteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TripListInjectorAlt(component);
    }
}
