/*
 * Hands the view-model factory to the auto-backup settings fragment by writing it into the
 * fragment's public field.
 */
package app.settings.ui;

import androidx.lifecycle.ViewModelProvider;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;

public abstract class AutoBackupSettingsInjector {
    public static void injectViewModelFactory(AutoBackupSettingsFragment autoBackupSettingsFragment, ViewModelProvider.Factory viewModelFactory) {
        autoBackupSettingsFragment.viewModelFactory = viewModelFactory;
    }
}
