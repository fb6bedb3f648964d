package app.di2;

import app.di.Preconditions;
import app.viewmodel.DriveRestoreBinding;
import app.viewmodel.DriveRestoreBindingFactory;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveRestore;

/**
 * Each DriveRestore gets its own RestoreComponent, built from the shared appComponent.
 */
public final class DriveRestoreInjectorFactory implements DriveRestoreBindingFactory {
    public final AppComponent appComponent;

    public DriveRestoreInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public DriveRestoreBinding create(DriveRestore f) {
        Preconditions.checkNotNull(f);
        return new RestoreComponent(appComponent);
    }
}
