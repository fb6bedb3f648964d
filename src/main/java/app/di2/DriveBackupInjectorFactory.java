/*
 * Creates the DriveBackup injector. After a null check on the instance, each create builds a new
 * DriveBackupSubcomponent, so every DriveBackup gets its own set of fragment providers over the
 * shared AppComponent.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackup;

public final class DriveBackupInjectorFactory implements AndroidInjector.Factory<DriveBackup> {
    public final AppComponent appComponent;

    public DriveBackupInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<DriveBackup> create(DriveBackup f) {
        Preconditions.checkNotNull(f);
        return new DriveBackupSubcomponent(appComponent);
    }
}
