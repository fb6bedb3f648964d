/*
 * Injects the auto-backup settings fragment for the restore path by passing the app component's
 * ViewModel factory to AutoBackupSettingsInjector.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import app.settings.ui.AutoBackupSettingsInjector;
import dagger.android.AndroidInjector;

public final class AutoBackupInjectorAlt2 implements AndroidInjector<AutoBackupSettingsFragment> {
    public final AppComponent component;

    public AutoBackupInjectorAlt2(AppComponent component) {

        this.component = component;
    }

    @Override
    public void inject(AutoBackupSettingsFragment instance) {
        // get() runs on every inject, and a value that is not a ViewModelProvider.Factory makes
        // the cast throw.
        AutoBackupSettingsInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
