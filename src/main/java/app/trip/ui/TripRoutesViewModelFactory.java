/*
 * Dependency-injection factory for TripRoutesViewModel that keeps four providers and only pulls
 * the use cases when get is called. get casts each provider's value and hands all four, in
 * constructor order, to newInstance, which calls the view model constructor. That constructor
 * rejects any null use case through Intrinsics.checkNotNullParameter, so a provider yielding null
 * fails at get time.
 */
package app.trip.ui;

import app.di.Factory;
import app.di.Provider;
import geocoding.NearestAddressQuery;
import geocoding.SaveAddressListCommand;
import geocoding.SaveAddressesCommand;
import app.trip.calc.TripsByIdListUseCase;

public final class TripRoutesViewModelFactory implements Factory {
    public final Provider routeListProvider;
    public final Provider findAddressGeocoderProvider;
    public final Provider findAddressesGeocoderProvider;
    public final Provider insertAddressesProvider;

    public TripRoutesViewModelFactory(Provider routeListProvider, Provider findAddressGeocoderProvider, Provider findAddressesGeocoderProvider, Provider insertAddressesProvider) {
        this.routeListProvider = routeListProvider;
        this.findAddressGeocoderProvider = findAddressGeocoderProvider;
        this.findAddressesGeocoderProvider = findAddressesGeocoderProvider;
        this.insertAddressesProvider = insertAddressesProvider;
    }

    /**
     * Each call draws a value from every provider, so providers that create new objects give each
     * view model its own use cases.
     */
    @Override
    public TripRoutesViewModel get() {
        return newInstance(
                (TripsByIdListUseCase) routeListProvider.get(),
                (NearestAddressQuery) findAddressGeocoderProvider.get(),
                (SaveAddressesCommand) findAddressesGeocoderProvider.get(),
                (SaveAddressListCommand) insertAddressesProvider.get()
        );
    }

    /**
     * Static equivalent of the constructor with the same parameter order.
     */
    public static TripRoutesViewModelFactory create(Provider routeListProvider, Provider findAddressGeocoderProvider, Provider findAddressesGeocoderProvider, Provider insertAddressesProvider) {
        return new TripRoutesViewModelFactory(routeListProvider, findAddressGeocoderProvider, findAddressesGeocoderProvider, insertAddressesProvider);
    }

    /**
     * Creates the view model from ready use cases without providers; the order matches the
     * TripRoutesViewModel constructor.
     */
    public static TripRoutesViewModel newInstance(TripsByIdListUseCase routeListUseCase, NearestAddressQuery findAddressGeocoderUseCase, SaveAddressesCommand findAddressesGeocoderUseCase, SaveAddressListCommand insertAddressesUseCase) {
        return new TripRoutesViewModel(routeListUseCase, findAddressGeocoderUseCase, findAddressesGeocoderUseCase, insertAddressesUseCase);
    }
}
