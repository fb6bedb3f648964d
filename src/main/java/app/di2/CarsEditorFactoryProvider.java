package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

public final class CarsEditorFactoryProvider implements Provider {
    public final DriveBackupSubcomponent subcomponent;

    public CarsEditorFactoryProvider(DriveBackupSubcomponent subcomponent) {

        this.subcomponent = subcomponent;
    }

    /**
     * Every get() creates a new CarsEditorBuilderAlt as the CarsEditorFragment factory, passing
     * appComponent and self.
     */
    @Override
    public dagger.android.AndroidInjector.Factory<CarsEditorFragment> get() {
        return new CarsEditorBuilderAlt(this.subcomponent.appComponent, this.subcomponent.self);
    }
}
