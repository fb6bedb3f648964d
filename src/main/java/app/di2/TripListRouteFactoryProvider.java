package app.di2;

import app.di.Provider;
import app.viewmodel.ReportsBindingFactory;

public final class TripListRouteFactoryProvider implements Provider {
    public final DriveBackupSubcomponent subcomponent;

    public TripListRouteFactoryProvider(DriveBackupSubcomponent subcomponent) {

        this.subcomponent = subcomponent;
    }

    /**
     * Every get() creates a new ReportsInjectorFactoryAlt. DriveBackupSubcomponent maps
     * ReportsFragment2 to this provider.
     */
    @Override
    public ReportsBindingFactory get() {
        return new ReportsInjectorFactoryAlt(this.subcomponent.appComponent, this.subcomponent.self);
    }
}
