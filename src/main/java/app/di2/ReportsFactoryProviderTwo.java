package app.di2;

import app.di.Provider;
import app.viewmodel.TripRouteBindingFactory;

public final class ReportsFactoryProviderTwo implements Provider {
    public final DriveBackupSubcomponent subcomponent;

    public ReportsFactoryProviderTwo(DriveBackupSubcomponent subcomponent) {

        this.subcomponent = subcomponent;
    }

    /**
     * Every get() creates a new TripRouteBuilderAlt. It is mapped to TripRouteFragment.
     */
    @Override
    public TripRouteBindingFactory get() {
        return new TripRouteBuilderAlt(this.subcomponent.appComponent, this.subcomponent.self);
    }
}
