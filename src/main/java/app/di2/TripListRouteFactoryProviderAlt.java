/*
 * Supplies SubActivitySubcomponent's AutoBackupSettingsFragment entry. Each get() creates a new
 * AutoBackupBuilder from the subcomponent's appComponent and the subcomponent itself, so separate
 * calls never share a factory.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;

public final class TripListRouteFactoryProviderAlt implements Provider {
    public final SubActivitySubcomponent subActivitySubcomponent;

    public TripListRouteFactoryProviderAlt(SubActivitySubcomponent subActivitySubcomponent) {

        this.subActivitySubcomponent = subActivitySubcomponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<AutoBackupSettingsFragment> get() {
        return new AutoBackupBuilder(this.subActivitySubcomponent.appComponent, this.subActivitySubcomponent.self);
    }
}
