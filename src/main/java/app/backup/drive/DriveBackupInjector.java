package app.backup.drive;

import androidx.lifecycle.n1_2;

import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackupBase;

import ea.e_2;

public abstract class DriveBackupInjector {
    /**
     * Static setters let the injector fill these screen fields from outside. They must run before
     * the screen reads the fields.
     */
    public static void injectFragmentDispatchingAndroidInjector(DriveBackupBase driveBackupBase, e_2 fragmentInjector) {
        driveBackupBase.fragmentInjector = fragmentInjector;
    }

    public static void injectViewModelFactory(DriveBackupBase driveBackupBase, n1_2 viewModelFactory) {
        driveBackupBase.viewModelFactory = viewModelFactory;
    }
}
