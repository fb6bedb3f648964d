package app.di2;

import app.di.Provider;
import app.viewmodel.TripListRouteBindingFactory;

public final class TripRouteFactoryProvider implements Provider {
    public final DriveBackupSubcomponent subcomponent;

    public TripRouteFactoryProvider(DriveBackupSubcomponent subcomponent) {

        this.subcomponent = subcomponent;
    }

    /**
     * Every get() creates a new TripListBuilderAlt. It is mapped to TripListRouteFragment.
     */
    @Override
    public TripListRouteBindingFactory get() {
        return new TripListBuilderAlt(this.subcomponent.appComponent, this.subcomponent.self);
    }
}
