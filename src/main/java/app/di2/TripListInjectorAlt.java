package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.trip.ui.TripListRouteFragmentInjector;
import app.viewmodel.TripListRouteSubcomponent;

public final class TripListInjectorAlt implements TripListRouteSubcomponent {
    public final AppComponent component;

    public TripListInjectorAlt(AppComponent component) {

        this.component = component;
    }

    /**
     * Each injection fetches the view model factory anew from the app component's provider.
     */
    @Override
    public void inject(TripListRouteFragment instance) {
        TripListRouteFragmentInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
    }
}
