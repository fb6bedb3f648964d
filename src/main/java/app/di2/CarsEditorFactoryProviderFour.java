/*
 * Supplies TopActivityComponent with a CarsEditorFragment injector factory. Each get() creates a
 * new CarsEditorInjectorFactoryAlt from the component's component and self fields, and its create
 * returns a CarsEditorInjectorAltTwo.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

public final class CarsEditorFactoryProviderFour implements Provider {
    public final TopActivityComponent topActivityComponent;

    public CarsEditorFactoryProviderFour(TopActivityComponent topActivityComponent) {

        this.topActivityComponent = topActivityComponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<CarsEditorFragment> get() {
        return new CarsEditorInjectorFactoryAlt(this.topActivityComponent.component, this.topActivityComponent.self);
    }
}
