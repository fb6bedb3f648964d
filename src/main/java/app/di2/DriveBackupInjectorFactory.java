package app.di2;

import app.di.Preconditions;
import app.viewmodel.DriveBackupBinding;
import app.viewmodel.DriveBackupBindingFactory;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackup;

/**
 * Each DriveBackup gets its own DriveBackupSubcomponent, so each one has a separate set of
 * fragment providers.
 */
public final class DriveBackupInjectorFactory implements DriveBackupBindingFactory {
    public final AppComponent appComponent;

    public DriveBackupInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public DriveBackupBinding create(DriveBackup f) {
        Preconditions.checkNotNull(f);
        return new DriveBackupSubcomponent(appComponent);
    }
}
