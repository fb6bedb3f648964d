/*
 * Supplies DriveBackupSubcomponent's TripListRouteFragment entry. Every get() returns a new
 * TripListBuilderAlt made from the subcomponent's appComponent and the subcomponent itself.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

public final class TripRouteFactoryProvider implements Provider {
    public final DriveBackupSubcomponent subcomponent;

    public TripRouteFactoryProvider(DriveBackupSubcomponent subcomponent) {

        this.subcomponent = subcomponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<TripListRouteFragment> get() {
        return new TripListBuilderAlt(this.subcomponent.appComponent, this.subcomponent.self);
    }
}
