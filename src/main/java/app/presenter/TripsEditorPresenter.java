/*
 * Presenter for the trip editor. It turns user actions into asynchronous use-case calls and routes
 * each result back through a small callback object bound to itself. Start and end addresses follow
 * the same path: a location fix or coordinates go to a nearest-address query.
 * TripEditorAddressConsumer callbacks are told apart only by a mode number from 0 to 6, one per
 * call site. Insert, update and validation all go through the same validating use case and differ
 * only in the close flag and the callback. onStart registers one receiver for provider and
 * connectivity broadcasts, and onStop disposes the lookups and unregisters that receiver.
 */
package app.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;
import app.data.CompressedRoute;
import app.data.RouteMetadata;
import app.data.Trip;
import app.velbedex.BluetoothEventHandler;
import app.mapping.BundleMappers;
import app.observable2.ClockObservable;
import app.observable2.StorageObservable;
import app.observable2.UserObservable;
import app.trip.calc.TripCarReasonUseCase;
import app.trip.calc.TripCreateUseCase;
import app.trip.calc.TripDetailsObservable;
import app.trip.calc.TripIdLookupUseCase;
import app.trip.calc.TripIdUseCase;
import app.trip.calc.TripListUseCase;
import app.trip.calc.TripSaveUseCase;
import app.trip.calc.TripValidatingUseCase;
import app.settings.LoadSettingsUseCase;
import geocoding.AddressListQuery;
import geocoding.NearestAddressQuery;
import geocoding.SaveAddressCommand;
import location.LocationProvider;
import location.LocationProviders;
import location.LocationSettings;
import navigation.CarsNavigation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TripsEditorPresenter extends TripsItemPresenter {

    /**
     * One receiver instance, bound to this presenter, is registered for two broadcast actions in
     * onStart and removed by a single unregister call in onStop.
     */
    public final ConnectivityReceiver connectivityReceiver;
    public final EndLocationListener endLocationListener;
    public final NearestAddressQuery endAddressLookup;
    public final TripSaveUseCase startRouteUseCase;
    public final TripListUseCase deleteUseCase;
    public final TripIdUseCase routeLookup;
    public final StartLocationListener startLocationListener;
    public final ClockObservable tripUseCase;
    public final NearestAddressQuery startAddressLookup;
    public final TripDetailsObservable endRouteUseCase;
    public final TripIdLookupUseCase deleteRouteUseCase;
    public final TripValidatingUseCase saveUseCase;
    public final TripCreateUseCase routeUseCase;

    public TripsEditorPresenter(ClockObservable tripUseCase, UserObservable carStore, StorageObservable reasonStore, TripCarReasonUseCase carReasonUseCase, SaveAddressCommand addressStore, NearestAddressQuery startAddressLookup, NearestAddressQuery endAddressLookup, AddressListQuery addresses, TripSaveUseCase startRouteUseCase, TripDetailsObservable endRouteUseCase, TripListUseCase deleteUseCase, TripIdLookupUseCase deleteRouteUseCase, TripCreateUseCase routeUseCase, TripValidatingUseCase saveUseCase, TripIdUseCase routeLookup, LoadSettingsUseCase loadSettingsUseCase) {
        super(carStore, reasonStore, carReasonUseCase, addresses, addressStore, loadSettingsUseCase);
        // The receiver and both location listeners hold this presenter and are created once, so
        // every location request reuses the same listener object.
        this.connectivityReceiver = new ConnectivityReceiver(this);
        this.startLocationListener = new StartLocationListener(this);
        this.endLocationListener = new EndLocationListener(this);
        this.tripUseCase = tripUseCase;
        this.startAddressLookup = startAddressLookup;
        this.endAddressLookup = endAddressLookup;
        this.startRouteUseCase = startRouteUseCase;
        this.endRouteUseCase = endRouteUseCase;
        this.deleteUseCase = deleteUseCase;
        this.deleteRouteUseCase = deleteRouteUseCase;
        this.routeUseCase = routeUseCase;
        this.saveUseCase = saveUseCase;
        this.routeLookup = routeLookup;
    }

    /**
     * Closing requires the view to be available. The active observer of the clock observable is
     * notified with the trip in every case, even when the view is gone.
     */
    public static void closeAndNotify(TripsEditorPresenter presenter, Trip trip) {
        if (presenter.isViewAvailable()) {
            ((TripsEditorFragment) presenter.view).close();
        }
        presenter.tripUseCase.notifyActiveObserver(trip);
    }

    public void checkProvidersAvailability() {
        Context context = ((TripsEditorFragment) view).requireContext();
        // The message appears when either provider is off and receives both states. For example,
        // GPS on and network off gives (true, false).
        if (!LocationSettings.isGpsEnabled(context) || !LocationSettings.isNetworkEnabled(context)) {
            boolean isGpsProviderEnabled = LocationSettings.isGpsEnabled(context);
            boolean isNetworkProviderEnabled = LocationSettings.isNetworkEnabled(context);
            ((TripsEditorFragment) view).showProviderDisabledMessage(isGpsProviderEnabled, isNetworkProviderEnabled);
        }
    }

    public void delete(Trip trip) {
        // The single trip is wrapped in a one-element immutable list because the delete use case
        // is given a list.
        deleteUseCase.executeAsync(Collections.singletonList(trip), new TripsResetObserver(this, (TripsEditorFragment) view));
    }

    public void deleteRoute(int tripId, int metaId) {
        Integer metaId2 = Integer.valueOf(metaId);
        deleteRouteUseCase.executeAsync(Integer.valueOf(tripId), metaId2, new TripsEditorRouteDeletedObserver(this, (TripsEditorFragment) view));
    }

    public void findEndAddressForCurrentPoint() {
        Context context = ((TripsEditorFragment) view).requireContext();
        LocationProvider locationProvider = LocationProviders.getLocationProvider(context);
        // Both GPS and network must be enabled. If either is off, the end progress indicator is
        // hidden and no location is requested.
        if (!LocationSettings.isGpsEnabled(context) || !LocationSettings.isNetworkEnabled(context)) {
            ((TripsEditorFragment) view).showFindAddressEndProgress(false);
            return;
        }
        // The result arrives in endLocationListener, which either starts the address lookup or
        // reports a timeout.
        locationProvider.getLastLocation(context, endLocationListener);
    }

    public void findRouteEndPoint(int tripId) {
        // Uses the same route lookup as findRouteStartPoint. Only the consumer mode differs: 3
        // here and 0 for the start point.
        TripEditorAddressConsumer onSuccess = new TripEditorAddressConsumer(this, 3);
        routeLookup.executeAsync(Integer.valueOf(tripId), onSuccess, view);
    }

    public void findRouteStartPoint(int tripId) {
        TripEditorAddressConsumer onSuccess = new TripEditorAddressConsumer(this, 0);
        routeLookup.executeAsync(Integer.valueOf(tripId), onSuccess, view);
    }

    public void findStartAddressForCurrentPoint() {
        Context context = ((TripsEditorFragment) view).requireContext();
        LocationProvider locationProvider = LocationProviders.getLocationProvider(context);
        // Same check as for the end address, but it hides the start progress indicator instead.
        if (!LocationSettings.isGpsEnabled(context) || !LocationSettings.isNetworkEnabled(context)) {
            ((TripsEditorFragment) view).showFindAddressStartProgress(false);
            return;
        }
        locationProvider.getLastLocation(context, startLocationListener);
    }

    public void insert(Trip trip, List<RecordEvent> events, RouteMetadata metadata) {
        // Insert always passes close = true. The BluetoothEventHandler with code 7 carries the
        // trip, events and metadata to the success callback.
        Boolean close = true;
        BluetoothEventHandler onSuccess = new BluetoothEventHandler(this, trip, events, metadata, 7);
        saveUseCase.executeAsync(trip, close, onSuccess, view);
    }

    public void loadEndAddressFromCoordinates(String name, double latitude, double longitude) {
        // The lookup runs only for a non-null empty name and coordinates that are not both zero.
        // For example, "" at (0.0, 0.0) is skipped, "" at (0.0, 1.5) runs, and any non-empty name
        // is skipped.
        if (name != null && name.length() <= 0 && (latitude != 0.0d || longitude != 0.0d)) {
            ((TripsEditorFragment) view).showFindAddressEndProgress(true);
            Double lat = latitude;
            Double lng = longitude;
            TripEditorAddressConsumer onSuccess = new TripEditorAddressConsumer(this, 5);
            TripEditorAddressConsumer onError = new TripEditorAddressConsumer(this, 6);
            // Success and failure go to separate consumers, modes 5 and 6.
            endAddressLookup.executeAsync(lat, lng, onSuccess, onError);
        }
    }

    public void loadReasonBasedOnRoute(int metaId, String startAddress, String endAddress, List<RecordEvent> events) {
        // A reason lookup runs only when metaId is 0 or less and either both addresses are
        // non-empty or at least one event exists. For example, metaId 0 with an empty end address
        // but two events still runs. startAddress must not be null, because isEmpty is called on
        // it first.
        if (metaId <= 0 && (!startAddress.isEmpty() && !endAddress.isEmpty() || (events != null && events.size() > 0))) {
            routeUseCase.setArguments(startAddress, endAddress, events).executeAsync(new TripEditorReasonObserver(this, (TripsEditorFragment) view));
        }
    }

    public void loadStartAddressFromCoordinates(String name, double latitude, double longitude) {
        // Uses the same guard as loadEndAddressFromCoordinates, with the start progress indicator
        // and consumer modes 1 (success) and 2 (failure).
        if (name != null && name.length() <= 0 && (latitude != 0.0d || longitude != 0.0d)) {
            ((TripsEditorFragment) view).showFindAddressStartProgress(true);
            Double lat = latitude;
            Double lng = longitude;
            TripEditorAddressConsumer onSuccess = new TripEditorAddressConsumer(this, 1);
            TripEditorAddressConsumer onError = new TripEditorAddressConsumer(this, 2);
            startAddressLookup.executeAsync(lat, lng, onSuccess, onError);
        }
    }

    public void navigateToRouteView(Trip trip, CompressedRoute route, List<RecordEvent> events) {
        Bundle bundle = new Bundle();
        // The trip's mapped fields are copied in first. The four route byte arrays and the events
        // are then added under their own keys.
        bundle.putAll(BundleMappers.mapTrip(trip));
        bundle.putByteArray("trip_route", route.getEncodedPoints());
        bundle.putByteArray("trip_route_time_shifts", route.getTimeShifts());
        bundle.putByteArray("trip_route_speeds", route.getSpeeds());
        bundle.putByteArray("trip_route_elevations", route.getElevations());
        // events is cast to ArrayList, so passing another List type throws ClassCastException. Its
        // elements must be Parcelable for putParcelableArrayList.
        bundle.putParcelableArrayList("trip_route_events", (ArrayList) events);
        CarsNavigation.navigateToRouteFragment(((TripsEditorFragment) view).getBaseActivity(), bundle);
    }

    @Override 
    public void onStart() {
        super.onStart();
        ((TripsEditorFragment) view).updateLocationIcons(LocationSettings.isGpsEnabled(((TripsEditorFragment) view).requireContext()), LocationSettings.isNetworkEnabled(((TripsEditorFragment) view).requireContext()));
        Context context = ((TripsEditorFragment) view).getBaseActivity();
        ConnectivityReceiver receiver = connectivityReceiver;
        // One receiver is registered under both actions, so the single unregisterReceiver in
        // onStop removes both registrations.
        context.registerReceiver(receiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
        ((TripsEditorFragment) view).getBaseActivity().registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override 
    public void onStop() {
        super.onStop();
        // Only the two address lookups, routeUseCase and routeLookup are disposed here. The save
        // and delete use cases are not disposed.
        startAddressLookup.dispose();
        endAddressLookup.dispose();
        routeUseCase.dispose();
        routeLookup.dispose();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when onStop runs without a matching onStart. That case is ignored.
        try {
            ((TripsEditorFragment) view).getBaseActivity().unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException unused) {
            // Ignored
        }
    }

    public void update(Trip trip) {
        Boolean close = true;
        // The CallbackDispatcher with code 5 carries the trip for the success callback. Like
        // insert, update always passes close = true.
        CallbackDispatcher onSuccess = new CallbackDispatcher(5, this, trip);
        saveUseCase.executeAsync(trip, close, onSuccess, view);
    }

    public void validateValues(Trip trip, boolean isValidated) {
        // Validation passes the caller's flag as close instead of always true, and the result goes
        // to the mode-4 address consumer.
        Boolean close = isValidated;
        TripEditorAddressConsumer onSuccess = new TripEditorAddressConsumer(this, 4);
        saveUseCase.executeAsync(trip, close, onSuccess, view);
    }

}
