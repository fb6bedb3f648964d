/*
 * Supplies DriveBackupSubcomponent's TripRouteFragment entry. Every get() returns a new
 * TripRouteBuilderAlt made from the subcomponent's appComponent and the subcomponent itself.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

public final class ReportsFactoryProviderTwo implements Provider {
    public final DriveBackupSubcomponent subcomponent;

    public ReportsFactoryProviderTwo(DriveBackupSubcomponent subcomponent) {

        this.subcomponent = subcomponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<TripRouteFragment> get() {
        return new TripRouteBuilderAlt(this.subcomponent.appComponent, this.subcomponent.self);
    }
}
