package app.di2;

import app.di.Provider;
import app.viewmodel.CarsEditorBindingFactory;

public final class CarsEditorFactoryProviderAlt implements Provider {
    public final SubActivitySubcomponent subActivitySubcomponent;

    public CarsEditorFactoryProviderAlt(SubActivitySubcomponent subActivitySubcomponent) {

        this.subActivitySubcomponent = subActivitySubcomponent;
    }

    /**
     * Every get() creates a new CarsEditorBuilder from the sub-activity component's appComponent
     * and self.
     */
    @Override
    public CarsEditorBindingFactory get() {
        return new CarsEditorBuilder(this.subActivitySubcomponent.appComponent, this.subActivitySubcomponent.self);
    }
}
