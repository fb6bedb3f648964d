/*
 * Supplies SubActivitySubcomponent's TripRouteFragment entry. Each get() creates a fresh
 * TripRouteBuilder from the subcomponent's appComponent and the subcomponent itself, rather than
 * reusing one factory.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

public final class ReportsFactoryProviderAltTwo implements Provider {
    public final SubActivitySubcomponent subActivitySubcomponent;

    public ReportsFactoryProviderAltTwo(SubActivitySubcomponent subActivitySubcomponent) {

        this.subActivitySubcomponent = subActivitySubcomponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<TripRouteFragment> get() {
        return new TripRouteBuilder(this.subActivitySubcomponent.appComponent, this.subActivitySubcomponent.self);
    }
}
