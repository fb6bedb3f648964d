/*
 * Created by TripRouteInjectorFactoryAlt for TopActivityComponent. inject gives TripRouteFragment
 * the shared view-model factory, cast to ViewModelProvider.Factory, which throws
 * ClassCastException for any other type.
 */
package app.di2;

import androidx.lifecycle.ViewModelProvider;

import app.trip.ui.TripRouteFragmentInjector;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

public final class TripRouteInjectorAlt2 implements AndroidInjector<TripRouteFragment> {
    public final AppComponent appComponent;

    public TripRouteInjectorAlt2(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(TripRouteFragment f) {
        TripRouteFragmentInjector.injectViewModelFactory(f, (ViewModelProvider.Factory) appComponent.viewModelFactory.get());
    }
}
