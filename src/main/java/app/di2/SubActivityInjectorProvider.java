/*
 * Provider whose get builds a new DriveRestoreInjectorFactory from component.self each time; the
 * factory it returns is typed for DriveRestore.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveRestore;

public final class SubActivityInjectorProvider implements Provider {
    public final AppComponent component;

    public SubActivityInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<DriveRestore> get() {
        return new DriveRestoreInjectorFactory(component.self);
    }
}
