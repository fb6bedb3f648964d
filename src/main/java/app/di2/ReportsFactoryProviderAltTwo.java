package app.di2;

import app.di.Provider;
import app.viewmodel.TripRouteBindingFactory;

public final class ReportsFactoryProviderAltTwo implements Provider {
    public final SubActivitySubcomponent subActivitySubcomponent;

    public ReportsFactoryProviderAltTwo(SubActivitySubcomponent subActivitySubcomponent) {

        this.subActivitySubcomponent = subActivitySubcomponent;
    }

    /**
     * Every get() creates a new TripRouteBuilder. SubActivitySubcomponent maps TripRouteFragment
     * to this provider.
     */
    @Override
    public TripRouteBindingFactory get() {
        return new TripRouteBuilder(this.subActivitySubcomponent.appComponent, this.subActivitySubcomponent.self);
    }
}
