/*
 * Supplies RestoreComponent with an AutoBackupSettingsFragment injector factory. Each get()
 * creates a new AutoBackupBuilderAlt2 from the component's component and self fields.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;

public final class TripListRouteFactoryProviderTwo implements Provider {
    public final RestoreComponent restoreComponent;

    public TripListRouteFactoryProviderTwo(RestoreComponent restoreComponent) {

        this.restoreComponent = restoreComponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<AutoBackupSettingsFragment> get() {
        return new AutoBackupBuilderAlt2(this.restoreComponent.component, this.restoreComponent.self);
    }
}
