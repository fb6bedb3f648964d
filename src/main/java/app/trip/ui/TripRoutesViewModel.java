/*
 * ViewModel behind the trip routes screen that loads routes for a list of trip ids and turns
 * coordinates into addresses. Both geocoder lookups report through AddressResultConsumer2 and
 * AddressErrorConsumer, which wrap the outcome in a Resource for the caller's Consumer. On success
 * the addresses are also saved through insertAddressesUseCase. loadRoutes passes two
 * RouteListLoadConsumer instances, modes 0 and 1, as the route use case's two callbacks. onCleared
 * disposes the route use case and the two geocoder use cases.
 */
package app.trip.ui;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import geocoding.NearestAddressQuery;
import geocoding.SaveAddressListCommand;
import geocoding.SaveAddressesCommand;
import app.trip.calc.TripsByIdListUseCase;
import androidx.core.util.Consumer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TripRoutesViewModel extends ViewModel implements AddressFinder {
    public final TripsByIdListUseCase routeListUseCase;
    public final NearestAddressQuery findAddressGeocoderUseCase;
    public final SaveAddressesCommand findAddressesGeocoderUseCase;
    public final SaveAddressListCommand insertAddressesUseCase;
    /**
     * Created empty in the constructor and exposed through getRoutesResponse.
     */
    public final MutableLiveData routesResponse;

    public TripRoutesViewModel(TripsByIdListUseCase findRouteListUseCase, NearestAddressQuery findAddressGeocoderUseCase, SaveAddressesCommand findAddressesGeocoderUseCase, SaveAddressListCommand insertAddressesUseCase) {
        super();
        Intrinsics.checkNotNullParameter(findRouteListUseCase, "findRouteListUseCase");
        Intrinsics.checkNotNullParameter(findAddressGeocoderUseCase, "findAddressGeocoderUseCase");
        Intrinsics.checkNotNullParameter(findAddressesGeocoderUseCase, "findAddressesGeocoderUseCase");
        Intrinsics.checkNotNullParameter(insertAddressesUseCase, "insertAddressesUseCase");
        routeListUseCase = findRouteListUseCase;
        this.findAddressGeocoderUseCase = findAddressGeocoderUseCase;
        this.findAddressesGeocoderUseCase = findAddressesGeocoderUseCase;
        this.insertAddressesUseCase = insertAddressesUseCase;
        routesResponse = new MutableLiveData();
    }

    @Override
    public void findAddress(LatLng position, final Consumer addressListener) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(addressListener, "addressListener");
        final NearestAddressQuery findAddressGeocoderUseCase = this.findAddressGeocoderUseCase;
        // The use case is disposed before each new request, so every call starts a fresh lookup on
        // the same use case object.
        findAddressGeocoderUseCase.dispose();
        // Mode 1 of AddressResultConsumer2 expects a single Address; mode 1 of
        // AddressErrorConsumer reads the failure as a Throwable.
        findAddressGeocoderUseCase.executeAsync(position.latitude, position.longitude, new AddressResultConsumer2(addressListener, this, 1), new AddressErrorConsumer(addressListener, 1));
    }

    public final void findAddresses(List<? extends RecordEvent> events, final Consumer addressesListener) {
        Intrinsics.checkNotNullParameter(events, "events");
        Intrinsics.checkNotNullParameter(addressesListener, "addressesListener");
        // One LatLng per event, kept in the events' order; an empty event list still goes to the
        // use case as an empty list.
        ArrayList arrayList = new ArrayList();
        Iterator<? extends RecordEvent> it = events.iterator();
        while (it.hasNext()) {
            RecordEvent event = it.next();
            arrayList.add(new LatLng(event.getLatitude(), event.getLongitude()));
        }
        final SaveAddressesCommand findAddressesGeocoderUseCase = this.findAddressesGeocoderUseCase;
        findAddressesGeocoderUseCase.dispose();
        // Mode 0 callbacks are used because this lookup yields a List of addresses; that whole
        // list is then handed to insertAddressesUseCase.
        findAddressesGeocoderUseCase.executeAsync(arrayList, new AddressResultConsumer2(addressesListener, this, 0), new AddressErrorConsumer(addressesListener, 0));
    }

    public final MutableLiveData getRoutesResponse() {
        return routesResponse;
    }

    public final void loadRoutes(List<Integer> tripIdList) {
        Intrinsics.checkNotNullParameter(tripIdList, "tripIdList");
        // The two consumers are passed as the use case's second and third arguments; their modes
        // tell them apart.
        final RouteListLoadConsumer routeListLoadConsumer = new RouteListLoadConsumer(this, 0);
        final RouteListLoadConsumer routeListLoadConsumer2 = new RouteListLoadConsumer(this, 1);
        final TripsByIdListUseCase routeListUseCase = this.routeListUseCase;
        routeListUseCase.executeAsync(tripIdList, routeListLoadConsumer, routeListLoadConsumer2);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing here when the ViewModel is cleared stops results from these use cases reaching
        // listeners of a screen that is gone.
        this.routeListUseCase.dispose();
        this.findAddressGeocoderUseCase.dispose();
        this.findAddressesGeocoderUseCase.dispose();
    }
}
