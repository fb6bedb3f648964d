/*
 * Factory for the auto-backup settings fragment under TopActivityComponent. Each create checks the
 * instance and returns a new AutoBackupInjectorAlt3 that is bound only to the app component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class TopAutoBackupBuilder implements AndroidInjector.Factory<AutoBackupSettingsFragment> {
    public final AppComponent component;

    public TopAutoBackupBuilder(AppComponent component, TopActivityComponent topActivityComponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<AutoBackupSettingsFragment> create(AutoBackupSettingsFragment instance) {
        // The instance is not kept; the injector receives it separately in inject.
        Preconditions.checkNotNull(instance);
        return new AutoBackupInjectorAlt3(component);
    }
}
