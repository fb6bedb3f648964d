/*
 * Drives an address-picking dialog: it loads the saved address list, stores typed addresses and
 * offers a current-location lookup that needs both the GPS and the network provider enabled.
 * onStart must run before findAddress or onStop, because it sets locationProvider, adds
 * networkStateObserver to addressObservable and, when the dialog uses the lookup, registers
 * gpsStateReceiver for provider and connectivity changes. onStop undoes each of these. A location
 * fix comes back through lastLocationCallback, which is handed to the provider. Every view access
 * casts view to AddressDialog, so setView must have been given such a dialog first.
 */
package app.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;

import app.velmetro.CallbackDispatcher;
import app.velmetro.ForwardingCallback;
import app.mapping.BundleMappers;
import app.observable2.StateObservable;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;
import geocoding.AddressFilterQuery;
import geocoding.NearestAddressQuery;
import geocoding.SaveAddressCommand;
import location.LocationProvider;
import location.LocationProviders;
import location.LocationSettings;
import navigation.CarsNavigation;

public final class AddressDialogPresenter extends BaseViewPresenter {

    public final AddressFilterQuery addressListUseCase;
    public final NearestAddressQuery locationUseCase;
    public final StateObservable addressObservable;
    public final SaveAddressCommand insertAddressUseCase;

    /**
     * Stays null until onStart, yet findAddress and onStop dereference it, so both depend on
     * onStart having run.
     */
    public LocationProvider locationProvider;

    /**
     * The same receiver instance is registered twice in onStart, once for each filter, and a
     * single unregister in onStop covers it.
     */
    public final GpsStateReceiver gpsStateReceiver = new GpsStateReceiver(this);
    public final AddressLocationListener lastLocationCallback = new AddressLocationListener(this);
    /**
     * Observer added to addressObservable in onStart and removed in onStop, so it only receives
     * changes while the dialog is started.
     */
    public final CallbackDispatcher networkStateObserver = new CallbackDispatcher(1, this);

    public AddressDialogPresenter(final AddressFilterQuery addressRepository, final NearestAddressQuery locationDb,
            final StateObservable addressObservable, final SaveAddressCommand insertAddressUseCase) {

        this.addressListUseCase = addressRepository;
        this.locationUseCase = locationDb;
        this.addressObservable = addressObservable;
        this.insertAddressUseCase = insertAddressUseCase;
    }

    /**
     * Both providers must be on. For example, GPS on with network off returns false, and
     * findAddress then shows the disabled message instead of searching.
     */
    public boolean canFindAddress() {
        return LocationSettings.isGpsEnabled(((AddressDialog) view).requireContext()) && LocationSettings
                .isNetworkEnabled(((AddressDialog) view).requireContext());
    }

    public void findAddress() {
        // Progress is shown before the request because the last location arrives later, through
        // lastLocationCallback rather than as a return value.
        if (canFindAddress()) {
            ((AddressDialog) view).showProgress(true);
            locationProvider.getLastLocation(((AddressDialog) view).getContext(), lastLocationCallback);
        } else {
            AddressDialog dialog = (AddressDialog) view;
            // Each provider flag is passed separately so the dialog can tell which one is off; for
            // example, (true, false) means only the network is disabled.
            dialog.showProviderDisabledMessage(
                    LocationSettings.isGpsEnabled(dialog.requireContext()),
                    LocationSettings.isNetworkEnabled(((AddressDialog) view).requireContext()));
        }
    }

    /**
     * Redraws the location icon from the current GPS and network state, when the dialog offers
     * the location lookup at all.
     */
    public void checkProviderState() {
        // When the dialog does not offer the lookup, the icon is left untouched.
        if (((AddressDialog) view).useFindLocation()) {
            Context context = ((AddressDialog) view).requireContext();
            ((AddressDialog) view).setLocationIcon(
                    LocationSettings.isGpsEnabled(context),
                    LocationSettings.isNetworkEnabled(context));
        }
    }

    /**
     * Stores the typed address so later dialogs suggest it. The store skips an empty address and
     * updates the name of one it already holds instead of adding a twin.
     */
    public void insertAddress(String name, String address) {
        // The subscriber is built around the current view; this method does nothing else with the
        // outcome.
        insertAddressUseCase.executeAsync(new Address(name, address), new ViewErrorSubscriber(view));
    }

    public void loadListData() {
        // The list arrives asynchronously in a ForwardingCallback bound to this presenter, with
        // the view passed along as the last argument.
        addressListUseCase.executeAsync(false, new ForwardingCallback(13, this), view);
    }

    @Override
    public void onStart() {
        Context context = ((AddressDialog) view).requireContext();
        // Looked up again on each start from the dialog's context, so onStop always stops the
        // provider from the most recent start.
        locationProvider = LocationProviders.getLocationProvider(context);

        addressObservable.addObserver(networkStateObserver);

        // Receivers are registered only in this case, which is why onStop tolerates unregistering
        // one that was never added.
        if (((AddressDialog) view).useFindLocation()) {
            ((AddressDialog) view).setLocationIcon(
                    LocationSettings.isGpsEnabled(context),
                    LocationSettings.isNetworkEnabled(context));
            ((AddressDialog) view).getBaseActivity().registerReceiver(gpsStateReceiver, new IntentFilter(
                    LocationManager.PROVIDERS_CHANGED_ACTION));
            ((AddressDialog) view).getBaseActivity().registerReceiver(gpsStateReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onStop() {
        addressListUseCase.dispose();
        addressObservable.removeObserver(networkStateObserver);
        locationProvider.stop(((AddressDialog) view).getContext());

        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, as happens when useFindLocation was false in onStart; the exception is
        // swallowed so stopping still completes.
        try {
            ((AddressDialog) view).getBaseActivity().unregisterReceiver(gpsStateReceiver);
        } catch (IllegalArgumentException iae) {
            // receiver not registered
        }
    }

    public void showMapFragment(Address address, boolean push) {
        // The address travels as a Bundle, and push chooses the mode: true opens the map in the
        // select state, false in the existing-address state.
        Bundle args = BundleMappers.mapAddress(address);
        String mode = push ? "address_map_presenter_state_select"
                : "address_map_presenter_state_existing";
        CarsNavigation.navigateToAddressMapView(((AddressDialog) view).getBaseActivity(), args, mode);
    }

}
