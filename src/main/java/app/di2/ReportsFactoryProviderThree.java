package app.di2;

import app.di.Provider;
import app.viewmodel.ReportsBindingFactory;

public final class ReportsFactoryProviderThree implements Provider {
    public final RestoreComponent restoreComponent;

    public ReportsFactoryProviderThree(RestoreComponent restoreComponent) {

        this.restoreComponent = restoreComponent;
    }

    /**
     * Every get() creates a new ReportsInjectorFactoryTwo from the restore component's
     * appComponent and self.
     */
    @Override
    public ReportsBindingFactory get() {
        return new ReportsInjectorFactoryTwo(this.restoreComponent.appComponent, this.restoreComponent.self);
    }
}
