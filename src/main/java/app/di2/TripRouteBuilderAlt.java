/*
 * Factory for trip-route fragment injectors under DriveBackupSubcomponent. Each create checks the
 * instance and returns a new TripRouteInjectorAlt that is bound to the app component alone.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class TripRouteBuilderAlt implements AndroidInjector.Factory<TripRouteFragment> {
    public final AppComponent component;

    public TripRouteBuilderAlt(AppComponent component, DriveBackupSubcomponent driveBackupSubcomponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<TripRouteFragment> create(TripRouteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TripRouteInjectorAlt(component);
    }
}
