/*
 * Factory for trip-list fragment injectors under DriveBackupSubcomponent. Each create checks the
 * instance and returns a new TripListInjectorAlt; the fragment itself is not stored by the
 * injector.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class TripListBuilderAlt implements AndroidInjector.Factory<TripListRouteFragment> {
    public final AppComponent component;

    public TripListBuilderAlt(AppComponent component, DriveBackupSubcomponent driveBackupSubcomponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<TripListRouteFragment> create(TripListRouteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TripListInjectorAlt(component);
    }
}
