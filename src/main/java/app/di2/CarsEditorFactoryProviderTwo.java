package app.di2;

import app.di.Provider;
import app.viewmodel.AutoBackupSettingsBindingFactory;

public final class CarsEditorFactoryProviderTwo implements Provider {
    public final DriveBackupSubcomponent subcomponent;

    public CarsEditorFactoryProviderTwo(DriveBackupSubcomponent subcomponent) {

        this.subcomponent = subcomponent;
    }

    /**
     * Every get() creates a new AutoBackupBuilderAlt. It is mapped to AutoBackupSettingsFragment.
     */
    @Override
    public AutoBackupSettingsBindingFactory get() {
        return new AutoBackupBuilderAlt(this.subcomponent.appComponent, this.subcomponent.self);
    }
}
