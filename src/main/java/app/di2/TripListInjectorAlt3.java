package app.di2;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import app.trip.ui.TripListRouteFragmentInjector;
import app.viewmodel.TripListRouteSubcomponent;

public final class TripListInjectorAlt3 implements TripListRouteSubcomponent {
    public final AppComponent component;

    public TripListInjectorAlt3(AppComponent component) {

        this.component = component;
    }

    /**
     * Each call fetches the view model factory from the app component at that moment.
     */
    @Override
    public void inject(TripListRouteFragment instance) {
        TripListRouteFragmentInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
    }
}
