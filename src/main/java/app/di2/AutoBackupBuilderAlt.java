/*
 * Factory that creates injectors for the auto-backup settings fragment under
 * DriveBackupSubcomponent. Each create returns a new AutoBackupInjectorAlt that holds only the app
 * component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class AutoBackupBuilderAlt implements AndroidInjector.Factory<AutoBackupSettingsFragment> {
    public final AppComponent component;

    public AutoBackupBuilderAlt(AppComponent component, DriveBackupSubcomponent driveBackupSubcomponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<AutoBackupSettingsFragment> create(AutoBackupSettingsFragment instance) {
        // The instance goes only through Preconditions.checkNotNull and is not stored; the
        // injector gets it again in inject.
        Preconditions.checkNotNull(instance);
        return new AutoBackupInjectorAlt(component);
    }
}
