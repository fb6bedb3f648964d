/*
 * Provider that TopActivityComponent registers for AutoBackupSettingsFragment. Each get builds a
 * new TopAutoBackupBuilder from the component's app component and self reference, so no factory is
 * shared between lookups.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;

public final class TopAutoBackupBuilderProvider implements Provider {
    public final TopActivityComponent topActivityComponent;

    public TopAutoBackupBuilderProvider(TopActivityComponent topActivityComponent) {
        this.topActivityComponent = topActivityComponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<AutoBackupSettingsFragment> get() {
        return new TopAutoBackupBuilder(topActivityComponent.component, topActivityComponent.self);
    }
}
