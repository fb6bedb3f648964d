package app.di2;

import app.di.Provider;
import app.viewmodel.CarsEditorBindingFactory;

public final class CarsEditorFactoryProvider implements Provider {
    public final DriveBackupSubcomponent subcomponent;

    public CarsEditorFactoryProvider(DriveBackupSubcomponent subcomponent) {

        this.subcomponent = subcomponent;
    }

    /**
     * Every get() creates a new BaseImmutableList as the CarsEditorBindingFactory, passing
     * appComponent and self.
     */
    @Override
    public CarsEditorBindingFactory get() {
        return new BaseImmutableList(this.subcomponent.appComponent, this.subcomponent.self);
    }
}
