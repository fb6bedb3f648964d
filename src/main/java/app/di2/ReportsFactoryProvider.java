package app.di2;

import app.di.Provider;
import app.viewmodel.ReportsBindingFactory;

public final class ReportsFactoryProvider implements Provider {
    public final SubActivitySubcomponent subActivitySubcomponent;

    public ReportsFactoryProvider(SubActivitySubcomponent subActivitySubcomponent) {

        this.subActivitySubcomponent = subActivitySubcomponent;
    }

    /**
     * Every get() creates a new ReportsInjectorFactory. SubActivitySubcomponent maps
     * ReportsFragment2 to this provider.
     */
    @Override
    public ReportsBindingFactory get() {
        return new ReportsInjectorFactory(this.subActivitySubcomponent.appComponent, this.subActivitySubcomponent.self);
    }
}
