/*
 * Supplies DriveBackupSubcomponent's ReportsFragment2 entry. Every get() returns a new
 * ReportsInjectorFactoryAlt from the subcomponent's appComponent and self, whose create yields a
 * ReportsInjectorAlt.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

public final class TripListRouteFactoryProvider implements Provider {
    public final DriveBackupSubcomponent subcomponent;

    public TripListRouteFactoryProvider(DriveBackupSubcomponent subcomponent) {

        this.subcomponent = subcomponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<ReportsFragment2> get() {
        return new ReportsInjectorFactoryAlt(this.subcomponent.appComponent, this.subcomponent.self);
    }
}
