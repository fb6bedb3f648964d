/*
 * Creates the DriveRestore injector. create checks that the instance is not null, then returns a
 * new RestoreComponent over the shared AppComponent, giving each DriveRestore its own component.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveRestore;

public final class DriveRestoreInjectorFactory implements AndroidInjector.Factory<DriveRestore> {
    public final AppComponent appComponent;

    public DriveRestoreInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<DriveRestore> create(DriveRestore f) {
        Preconditions.checkNotNull(f);
        return new RestoreComponent(appComponent);
    }
}
