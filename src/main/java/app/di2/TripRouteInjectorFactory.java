/*
 * Creates TripRouteFragment injectors for RestoreComponent. create rejects a null fragment through
 * Preconditions.checkNotNull and returns a new TripRouteInjector2 bound to the AppComponent; the
 * fragment arrives again in inject.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

public final class TripRouteInjectorFactory implements AndroidInjector.Factory<TripRouteFragment> {
    public final AppComponent appComponent;

    public TripRouteInjectorFactory(AppComponent appComponent,
                             RestoreComponent restoreComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<TripRouteFragment> create(TripRouteFragment f) {
        Preconditions.checkNotNull(f);
        return new TripRouteInjector2(appComponent);
    }
}
