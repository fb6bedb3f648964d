package app.di2;

import app.di.Provider;
import app.viewmodel.DriveBackupSubcomponentFactory;

public final class DriveBackupInjectorProvider implements Provider {
    public final AppComponent component;

    public DriveBackupInjectorProvider(AppComponent component) {
        this.component = component;
    }

    /**
     * Every call builds a new drive backup factory bound to the app component.
     */
    @Override
    public DriveBackupSubcomponentFactory get() {
        return new DriveBackupInjectorFactory(component.self);
    }
}
