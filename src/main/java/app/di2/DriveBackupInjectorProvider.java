/*
 * Provider whose get builds a new DriveBackupInjectorFactory from component.self each time it is
 * called, so no factory is reused between lookups.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackup;

public final class DriveBackupInjectorProvider implements Provider {
    public final AppComponent component;

    public DriveBackupInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<DriveBackup> get() {
        return new DriveBackupInjectorFactory(component.self);
    }
}
