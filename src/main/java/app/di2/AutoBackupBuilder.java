/*
 * Factory that creates injectors for the auto-backup settings fragment under
 * SubActivitySubcomponent. Each create returns a new AutoBackupInjector that holds only the app
 * component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class AutoBackupBuilder implements AndroidInjector.Factory<AutoBackupSettingsFragment> {
    public final AppComponent component;

    public AutoBackupBuilder(AppComponent component, SubActivitySubcomponent subActivitySubcomponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<AutoBackupSettingsFragment> create(AutoBackupSettingsFragment instance) {
        // The instance goes only through Preconditions.checkNotNull and is not stored; inject
        // receives it again later.
        Preconditions.checkNotNull(instance);
        return new AutoBackupInjector(component);
    }
}
