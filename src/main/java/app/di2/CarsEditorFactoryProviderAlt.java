/*
 * Supplies SubActivitySubcomponent's CarsEditorFragment entry. Every get() returns a new
 * CarsEditorBuilder made from that subcomponent's appComponent and the subcomponent itself, so no
 * factory is shared between calls.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

public final class CarsEditorFactoryProviderAlt implements Provider {
    public final SubActivitySubcomponent subActivitySubcomponent;

    public CarsEditorFactoryProviderAlt(SubActivitySubcomponent subActivitySubcomponent) {

        this.subActivitySubcomponent = subActivitySubcomponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<CarsEditorFragment> get() {
        return new CarsEditorBuilder(this.subActivitySubcomponent.appComponent, this.subActivitySubcomponent.self);
    }
}
