/*
 * Creates TripRouteFragment injectors for TopActivityComponent. After a null check on the
 * fragment, create returns a fresh TripRouteInjectorAlt2 holding the AppComponent; nothing about
 * the fragment is stored at this step.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

public final class TripRouteInjectorFactoryAlt implements AndroidInjector.Factory<TripRouteFragment> {
    public final AppComponent appComponent;

    public TripRouteInjectorFactoryAlt(AppComponent appComponent,
                                TopActivityComponent topActivityComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<TripRouteFragment> create(TripRouteFragment f) {
        Preconditions.checkNotNull(f);
        return new TripRouteInjectorAlt2(appComponent);
    }
}
