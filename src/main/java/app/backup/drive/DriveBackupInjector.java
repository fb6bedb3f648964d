/*
 * Static setters that write injected dependencies into DriveBackupBase's public fields: the
 * fragment injector and the ViewModelProvider factory. They must run before the activity reads
 * those fields.
 */
package app.backup.drive;

import androidx.lifecycle.ViewModelProvider;

import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackupBase;

import dagger.android.DispatchingAndroidInjector;

public abstract class DriveBackupInjector {
    public static void injectFragmentDispatchingAndroidInjector(DriveBackupBase driveBackupBase, DispatchingAndroidInjector fragmentInjector) {
        driveBackupBase.fragmentDispatchingAndroidInjector = fragmentInjector;
    }

    public static void injectViewModelFactory(DriveBackupBase driveBackupBase, ViewModelProvider.Factory viewModelFactory) {
        driveBackupBase.viewModelFactory = viewModelFactory;
    }
}
