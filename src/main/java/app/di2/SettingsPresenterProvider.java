/*
 * Supplies the dagger AndroidInjector factory for TripListRouteFragment, creating a new
 * TripListBuilderAlt2 from the RestoreComponent's component and self fields each time get is
 * called.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

public final class SettingsPresenterProvider
        implements Provider {
    public final RestoreComponent component;

    public SettingsPresenterProvider(RestoreComponent component) {
        this.component = component;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<TripListRouteFragment> get() {

        return new TripListBuilderAlt2(this.component.component, this.component.self);
    }
}
