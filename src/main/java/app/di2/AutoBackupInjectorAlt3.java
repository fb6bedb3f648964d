/*
 * Injects the auto-backup settings fragment for TopActivity, setting only the ViewModel factory
 * taken from the app component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import app.settings.ui.AutoBackupSettingsInjector;
import dagger.android.AndroidInjector;

public final class AutoBackupInjectorAlt3 implements AndroidInjector<AutoBackupSettingsFragment> {
    public final AppComponent component;

    public AutoBackupInjectorAlt3(AppComponent component) {

        this.component = component;
    }

    @Override
    public void inject(AutoBackupSettingsFragment instance) {
        // The factory is read on each call, and the cast throws ClassCastException if the provider
        // returns another type.
        AutoBackupSettingsInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
