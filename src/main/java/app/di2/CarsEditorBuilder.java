package app.di2;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;
import app.di.Preconditions;
import app.viewmodel.CarsEditorSubcomponentFactory;
import app.viewmodel.CarsEditorSubcomponent;

public final class CarsEditorBuilder implements CarsEditorSubcomponentFactory {
    public final AppComponent component;

    public CarsEditorBuilder(AppComponent component, SubActivitySubcomponent subActivitySubcomponent) {
        this.component = component;
    }

    /**
     * A null fragment is rejected. Each call returns a new injector reading from the app
     * component.
     */
    @Override
    public CarsEditorSubcomponent create(CarsEditorFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CarsEditorInjector(component);
    }
}
