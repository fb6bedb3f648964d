package app.di2;

import app.di.Provider;
import app.viewmodel.CarsEditorBindingFactory;

public final class CarsEditorFactoryProviderFour implements Provider {
    public final TopActivityComponent topActivityComponent;

    public CarsEditorFactoryProviderFour(TopActivityComponent topActivityComponent) {

        this.topActivityComponent = topActivityComponent;
    }

    /**
     * Every get() creates a new CarsEditorInjectorFactoryAlt from the top activity component's
     * appComponent and self.
     */
    @Override
    public CarsEditorBindingFactory get() {
        return new CarsEditorInjectorFactoryAlt(this.topActivityComponent.appComponent, this.topActivityComponent.self);
    }
}
