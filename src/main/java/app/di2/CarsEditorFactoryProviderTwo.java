/*
 * Supplies DriveBackupSubcomponent's AutoBackupSettingsFragment entry. Each get() creates a new
 * AutoBackupBuilderAlt from the subcomponent's appComponent and the subcomponent itself.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;

public final class CarsEditorFactoryProviderTwo implements Provider {
    public final DriveBackupSubcomponent subcomponent;

    public CarsEditorFactoryProviderTwo(DriveBackupSubcomponent subcomponent) {

        this.subcomponent = subcomponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<AutoBackupSettingsFragment> get() {
        return new AutoBackupBuilderAlt(this.subcomponent.appComponent, this.subcomponent.self);
    }
}
