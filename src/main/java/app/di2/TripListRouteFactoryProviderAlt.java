package app.di2;

import app.di.Provider;
import app.viewmodel.AutoBackupSettingsBindingFactory;

public final class TripListRouteFactoryProviderAlt implements Provider {
    public final SubActivitySubcomponent subActivitySubcomponent;

    public TripListRouteFactoryProviderAlt(SubActivitySubcomponent subActivitySubcomponent) {

        this.subActivitySubcomponent = subActivitySubcomponent;
    }

    /**
     * Every get() creates a new AutoBackupBuilder. SubActivitySubcomponent maps
     * AutoBackupSettingsFragment to this provider.
     */
    @Override
    public AutoBackupSettingsBindingFactory get() {
        return new AutoBackupBuilder(this.subActivitySubcomponent.appComponent, this.subActivitySubcomponent.self);
    }
}
