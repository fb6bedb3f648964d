/*
 * Dependency-injection factory that builds a TripRouteViewModel from seven providers. The
 * constructor and create only keep the providers; the use cases are fetched when get is called and
 * passed to newInstance in a fixed order. The two TripExportObservableBuilder dependencies are
 * told apart only by their position in that order.
 */
package app.trip.ui;

import app.di.Factory;
import app.di.Provider;
import geocoding.NearestAddressQuery;
import geocoding.SaveAddressListCommand;
import geocoding.SaveAddressesCommand;
import app.trip.calc.SplitTripUseCase;
import app.trip.calc.TripCopyUseCase;
import app.trip.calc.TripExportObservableBuilder;

public final class EditorViewModelFactory implements Factory {
    public final Provider recordProvider;
    public final Provider findAddressGeocoderProvider;
    public final Provider findAddressesGeocoderProvider;
    public final Provider insertAddressesProvider;
    public final Provider odometerProvider;
    public final Provider writerProvider;
    public final Provider secondWriterProvider;

    public EditorViewModelFactory(Provider recordProvider, Provider findAddressGeocoderProvider, Provider findAddressesGeocoderProvider, Provider insertAddressesProvider, Provider odometerProvider, Provider writerProvider, Provider secondWriterProvider) {
        this.recordProvider = recordProvider;
        this.findAddressGeocoderProvider = findAddressGeocoderProvider;
        this.findAddressesGeocoderProvider = findAddressesGeocoderProvider;
        this.insertAddressesProvider = insertAddressesProvider;
        this.odometerProvider = odometerProvider;
        this.writerProvider = writerProvider;
        this.secondWriterProvider = secondWriterProvider;
    }

    /**
     * Each call asks every provider once and casts the value to the type the matching constructor
     * slot takes; a provider that yields another type throws ClassCastException. The arguments are
     * positional, so swapping writerProvider and secondWriterProvider would silently swap the two
     * builders.
     */
    @Override
    public TripRouteViewModel get() {
        return newInstance(
                (TripCopyUseCase) recordProvider.get(),
                (NearestAddressQuery) findAddressGeocoderProvider.get(),
                (SaveAddressesCommand) findAddressesGeocoderProvider.get(),
                (SaveAddressListCommand) insertAddressesProvider.get(),
                (SplitTripUseCase) odometerProvider.get(),
                (TripExportObservableBuilder) writerProvider.get(),
                (TripExportObservableBuilder) secondWriterProvider.get()
        );
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static EditorViewModelFactory create(Provider recordProvider, Provider findAddressGeocoderProvider, Provider findAddressesGeocoderProvider, Provider insertAddressesProvider, Provider odometerProvider, Provider writerProvider, Provider secondWriterProvider) {
        return new EditorViewModelFactory(recordProvider, findAddressGeocoderProvider, findAddressesGeocoderProvider, insertAddressesProvider, odometerProvider, writerProvider, secondWriterProvider);
    }

    /**
     * Builds the view model straight from ready use cases, skipping the providers; get goes
     * through here too, so both paths build it the same way.
     */
    public static TripRouteViewModel newInstance(TripCopyUseCase recordUseCase, NearestAddressQuery findAddressGeocoderUseCase, SaveAddressesCommand findAddressesGeocoderUseCase, SaveAddressListCommand insertAddressesUseCase, SplitTripUseCase odometerUseCase, TripExportObservableBuilder writerUseCase, TripExportObservableBuilder secondWriterUseCase) {
        return new TripRouteViewModel(recordUseCase, findAddressGeocoderUseCase, findAddressesGeocoderUseCase, insertAddressesUseCase, odometerUseCase, writerUseCase, secondWriterUseCase);
    }
}
