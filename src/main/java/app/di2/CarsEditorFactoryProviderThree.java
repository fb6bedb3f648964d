package app.di2;

import app.di.Provider;
import app.viewmodel.CarsEditorBindingFactory;

public final class CarsEditorFactoryProviderThree implements Provider {
    public final RestoreComponent restoreComponent;

    public CarsEditorFactoryProviderThree(RestoreComponent restoreComponent) {

        this.restoreComponent = restoreComponent;
    }

    /**
     * Every get() creates a new CarsEditorInjectorFactory from the restore component's
     * appComponent and self.
     */
    @Override
    public CarsEditorBindingFactory get() {
        return new CarsEditorInjectorFactory(this.restoreComponent.appComponent, this.restoreComponent.self);
    }
}
