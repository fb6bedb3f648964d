/*
 * Supplies SubActivitySubcomponent's TripListRouteFragment entry. Each get() builds a fresh
 * TripListBuilder from the subcomponent's appComponent and self, so no factory instance is reused
 * across calls.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

public final class TripRouteFactoryProviderAlt implements Provider {
    public final SubActivitySubcomponent subActivitySubcomponent;

    public TripRouteFactoryProviderAlt(SubActivitySubcomponent subActivitySubcomponent) {

        this.subActivitySubcomponent = subActivitySubcomponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<TripListRouteFragment> get() {
        return new TripListBuilder(this.subActivitySubcomponent.appComponent, this.subActivitySubcomponent.self);
    }
}
