/*
 * Injects the auto-backup settings fragment for the drive-backup path, using the ViewModel factory
 * from the app component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import app.settings.ui.AutoBackupSettingsInjector;
import dagger.android.AndroidInjector;

public final class AutoBackupInjectorAlt implements AndroidInjector<AutoBackupSettingsFragment> {
    public final AppComponent component;

    public AutoBackupInjectorAlt(AppComponent component) {

        this.component = component;
    }

    @Override
    public void inject(AutoBackupSettingsFragment instance) {
        // The factory is read fresh on each call, and the cast fails with ClassCastException for
        // any other type.
        AutoBackupSettingsInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
