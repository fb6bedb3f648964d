/*
 * Supplies RestoreComponent with a CarsEditorFragment injector factory. Each get() builds a fresh
 * CarsEditorInjectorFactory from the component's component and self fields, which in turn yields a
 * CarsEditorInjectorAlt.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

public final class CarsEditorFactoryProviderThree implements Provider {
    public final RestoreComponent restoreComponent;

    public CarsEditorFactoryProviderThree(RestoreComponent restoreComponent) {

        this.restoreComponent = restoreComponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<CarsEditorFragment> get() {
        return new CarsEditorInjectorFactory(this.restoreComponent.component, this.restoreComponent.self);
    }
}
