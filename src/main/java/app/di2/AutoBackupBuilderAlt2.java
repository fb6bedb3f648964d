/*
 * Factory that creates injectors for the auto-backup settings fragment under RestoreComponent.
 * Each create returns a new AutoBackupInjectorAlt2 that holds only the app component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class AutoBackupBuilderAlt2 implements AndroidInjector.Factory<AutoBackupSettingsFragment> {
    public final AppComponent component;

    public AutoBackupBuilderAlt2(AppComponent component, RestoreComponent restoreComponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<AutoBackupSettingsFragment> create(AutoBackupSettingsFragment instance) {
        // The instance goes only through Preconditions.checkNotNull and is not stored; the
        // injector gets it again in inject.
        Preconditions.checkNotNull(instance);
        return new AutoBackupInjectorAlt2(component);
    }
}
