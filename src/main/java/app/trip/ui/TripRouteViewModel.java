/*
 * Holds the state of a trip route screen: routeResponse carries the loaded route as a Resource,
 * and cachedAddresses keeps the event addresses from the last list lookup. Each operation hands
 * its work to one injected use case and reports back through a Consumer listener or the LiveData.
 * Results and errors arrive through AddressResultConsumer, RouteLoadConsumer and
 * AddressErrorConsumer instances built with different mode values. findAddress, findAddresses and
 * splitTrip dispose their use case before starting it again, and onCleared disposes the use cases
 * when the view model is cleared.
 */
package app.trip.ui;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.RouteSummary;
import app.data.Trip;
import geocoding.NearestAddressQuery;
import geocoding.SaveAddressListCommand;
import geocoding.SaveAddressesCommand;
import app.resource.Resource;
import app.trip.calc.SplitTripUseCase;
import app.trip.calc.TripCopyUseCase;
import app.trip.calc.TripExportObservableBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads a trip's route and the addresses of its events, splits the trip
 * and exports the route to KML or GPX files.
 */
public final class TripRouteViewModel extends ViewModel implements AddressFinder {

    /**
     * Observed by the UI and set either directly by loadRoute or later by a RouteLoadConsumer.
     */
    public final MutableLiveData routeResponse = new MutableLiveData();
    public final TripCopyUseCase findRouteUseCase;
    public final NearestAddressQuery findAddressUseCase;
    public final SaveAddressesCommand findAddressesUseCase;
    public final SaveAddressListCommand insertAddressesUseCase;
    public final SplitTripUseCase splitTripUseCase;
    public final TripExportObservableBuilder exportKmlUseCase;
    public final TripExportObservableBuilder exportGpxUseCase;
    /**
     * Null until a findAddresses lookup succeeds. Once it is set, findAddresses answers from it
     * without querying again, whatever event list it is given.
     */
    public List<Address> cachedAddresses;

    public TripRouteViewModel(TripCopyUseCase findRouteNewUseCase,
                              NearestAddressQuery findAddressGeocoderUseCase,
                              SaveAddressesCommand findAddressesGeocoderUseCase,
                              SaveAddressListCommand insertAddressesUseCase,
                              SplitTripUseCase splitTripUseCase,
                              TripExportObservableBuilder exportToKmlUseCase,
                              TripExportObservableBuilder exportToGpxUseCase) {
        super();
        Intrinsics.checkNotNullParameter(findRouteNewUseCase, "findRouteNewUseCase");
        Intrinsics.checkNotNullParameter(findAddressGeocoderUseCase, "findAddressGeocoderUseCase");
        Intrinsics.checkNotNullParameter(findAddressesGeocoderUseCase, "findAddressesGeocoderUseCase");
        Intrinsics.checkNotNullParameter(insertAddressesUseCase, "insertAddressesUseCase");
        Intrinsics.checkNotNullParameter(splitTripUseCase, "splitTripUseCase");
        Intrinsics.checkNotNullParameter(exportToKmlUseCase, "exportToKmlUseCase");
        Intrinsics.checkNotNullParameter(exportToGpxUseCase, "exportToGpxUseCase");
        this.findRouteUseCase = findRouteNewUseCase;
        this.findAddressUseCase = findAddressGeocoderUseCase;
        this.findAddressesUseCase = findAddressesGeocoderUseCase;
        this.insertAddressesUseCase = insertAddressesUseCase;
        this.splitTripUseCase = splitTripUseCase;
        this.exportKmlUseCase = exportToKmlUseCase;
        this.exportGpxUseCase = exportToGpxUseCase;
    }

    // address

    @Override
    public void findAddress(LatLng position, androidx.core.util.Consumer addressListener) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(addressListener, "addressListener");
        NearestAddressQuery findAddressUseCase = this.findAddressUseCase;
        findAddressUseCase.dispose();
        // A found Address reaches the listener as a success Resource and is stored through
        // insertAddressesUseCase, but it is not added to cachedAddresses.
        findAddressUseCase.executeAsync(position.latitude, position.longitude,
                new AddressResultConsumer(addressListener, this),
                new AddressErrorConsumer(addressListener, 4));
    }

    /**
     * Returns the cached address at index i, or a new placeholder Address when nothing is cached
     * or i is past the end. For example, with two cached addresses, index 1 gives the second one
     * and index 2 gives the placeholder.
     */
    public final Address findAddressByIndex(int i) {
        List list = cachedAddresses;
        if (list != null) {
            if (list.size() > i) {
                return (Address) cachedAddresses.get(i);
            }
        }
        return new Address("");
    }

    /**
     * Builds one LatLng per event in event order and starts a batch lookup. On success,
     * AddressResultConsumer in mode 1 caches the resulting list and passes it to the listener.
     */
    public final void findAddresses(List<? extends RecordEvent> events, androidx.core.util.Consumer addressesListener) {
        Intrinsics.checkNotNullParameter(events, "events");
        Intrinsics.checkNotNullParameter(addressesListener, "addressesListener");
        List list = cachedAddresses;
        if (list == null) {
            ArrayList destination = new ArrayList();
            for (RecordEvent record : events) {
                Object obj = new LatLng(record.getLatitude(), record.getLongitude());
                destination.add(obj);
            }
            SaveAddressesCommand command = findAddressesUseCase;
            command.dispose();
            command.executeAsync(destination,
                    new AddressResultConsumer(this, addressesListener),
                    new AddressErrorConsumer(addressesListener, 5));
        } else {
            // This branch answers synchronously, before the method returns, unlike the lookup
            // branch.
            Object newResource = Resource.factory.success(list);
            addressesListener.accept(newResource);
        }
    }

    // file

    /**
     * Exports the route to a KML or GPX file and reports
     * the result to the file listener
     *
     * @param fileType     a route file format
     * @param activity     an Activity
     * @param route        route to convert to file
     * @param trip         the route's trip
     * @param fileListener callback that receive conversion result
     */
    public final void generateRouteFile(RouteFileType fileType, Activity activity, RouteSummary route, Trip trip, androidx.core.util.Consumer fileListener) {
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(route, "route");
        Intrinsics.checkNotNullParameter(trip, "trip");
        Intrinsics.checkNotNullParameter(fileListener, "fileListener");
        // Every file type other than KML is exported with the GPX use case.
        if (fileType == RouteFileType.KML) {
            // Only one consumer is passed, so success and failure both reach fileListener through
            // the same object.
            AddressErrorConsumer listener = new AddressErrorConsumer(fileListener, 2);
            exportKmlUseCase.executeAsync(activity, route, trip, listener);
        } else {
            AddressErrorConsumer listener = new AddressErrorConsumer(fileListener, 3);
            exportGpxUseCase.executeAsync(activity, route, trip, listener);
        }
    }

    // route

    public final MutableLiveData getRouteResponse() {
        return routeResponse;
    }

    /**
     * Loads route data into the LiveData object
     *
     * @param trip  route entry
     * @param route a route
     */
    public final void loadRoute(Trip trip, RouteSummary route) {
        Intrinsics.checkNotNullParameter(trip, "trip");
        // There are three cases. A route already in hand is published at once. Otherwise, a
        // positive route id starts an async load whose success and failure both land in
        // routeResponse. Otherwise, for example with route id 0, an error Resource is published so
        // observers still receive a result.
        if (route != null) {
            Object newResource = Resource.factory.success(route);
            // setValue needs the main thread, so loadRoute must be called from it.
            routeResponse.setValue(newResource);
        } else if (trip.getRouteId() > 0L) {
            RouteLoadConsumer successConsumer = new RouteLoadConsumer(this, 0);
            RouteLoadConsumer errorConsumer = new RouteLoadConsumer(this, 1);
            findRouteUseCase.executeAsync(trip, successConsumer, errorConsumer);
        } else {
            Object newResource = Resource.factory.error(new IllegalStateException("Failed to load route"));
            routeResponse.setValue(newResource);
        }
    }

    @Override
    public void onCleared() {
        // Disposes six use cases when the view model is cleared; insertAddressesUseCase, which
        // stores the results of finished lookups, is not among them.
        super.onCleared();
        this.findRouteUseCase.dispose();
        this.findAddressUseCase.dispose();
        this.findAddressesUseCase.dispose();
        this.splitTripUseCase.dispose();
        this.exportKmlUseCase.dispose();
        this.exportGpxUseCase.dispose();
    }

    public final void splitTrip(Trip trip, RouteSummary route, Address address, int eventIndex, androidx.core.util.Consumer splitListener) {
        Intrinsics.checkNotNullParameter(trip, "trip");
        Intrinsics.checkNotNullParameter(route, "route");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(splitListener, "splitListener");
        SplitTripUseCase useCase = this.splitTripUseCase;
        // dispose runs before setArgs and executeAsync, as in the address lookups. Both consumers
        // wrap splitListener, so it hears both success and failure.
        useCase.dispose();
        useCase.setArgs(trip, route, address, eventIndex).executeAsync(new AddressErrorConsumer(splitListener, 6),
                new AddressErrorConsumer(splitListener, 7));
    }
}
