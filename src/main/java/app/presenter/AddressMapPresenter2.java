/*
 * Map presenter for choosing an address, using select-address texts for its title, dirty-form
 * dialog and tip layout. It keeps every saved address and lets the user place or drag one primary
 * marker. Each time that marker is placed or moved, the previous nearest-address query is disposed
 * and a new one starts for the new coordinates, with an ExpenseTaskAdapter tagged 26 as its
 * callback. On save it goes back and hands the bottom-sheet address to the repository's observers.
 * onStop disposes the lookup after the base class stop handling.
 */
package app.presenter;

import androidx.activity.ComponentActivity;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;
import app.observable2.StateObservable;
import app.observable.ExpenseTaskAdapter;
import geocoding.GeocoderInitializer;
import geocoding.AddressFilterQuery;
import geocoding.NearestAddressQuery;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class AddressMapPresenter2 extends AddressMapPresenter {

    public final NearestAddressQuery addressLookup;

    public AddressMapPresenter2(StateObservable addressRepository, NearestAddressQuery addressLookup, GeocoderInitializer geocoderInitializer, AddressFilterQuery addressFilterQuery) {
        super(addressRepository, geocoderInitializer, addressFilterQuery);
        this.addressLookup = addressLookup;
    }

    @Override
    public boolean allowInitialPrimaryAddressMarker() {
        // The initial marker is allowed only when the view has a primary position and its address
        // id is zero or less. For example, id 0 qualifies and id 5 does not.
        return (((AddressMapFragment) view).hasPrimaryAddressPosition() && ((AddressMapFragment) view).getAddress().getId() <= 0);
    }

    @Override
    public List<Address> filterSavedAddresses(List<Address> addresses) {
        // Returns the list unchanged, so no saved address is filtered out in this variant.
        return addresses;
    }

    @Override
    public int getFormDirtyMessageResId() {
        return R.string.str_address_select_address;
    }

    @Override
    public int getFormDirtyPositiveBtnResId() {
        return R.string.select;
    }

    @Override
    public int getTipLayoutResId() {
        return R.layout.dialog_address_map_tip_selector;
    }

    @Override
    public void longClickOnMap(LatLng latLng) {
        // A long press does nothing when a primary position exists and its marker is already
        // drawn. It acts only when there is no position or no marker yet.
        if (((AddressMapFragment) view).hasPrimaryAddressPosition() && !((AddressMapFragment) view).hasNoPrimaryAddressMarker()) {
            return;
        }
        ((AddressMapFragment) view).drawPrimaryLocationMarker(latLng);
        ((AddressMapFragment) view).updateBottomSheet(((AddressMapFragment) view).getAddress(), latLng);
        ((AddressMapFragment) view).showBottomSheetPeek(true);
        ((AddressMapFragment) view).showSaveButton();
        // Dispose is called before each new query, so only one nearest-address lookup is attached
        // at a time. The same order is used in markerPositionHasChanged.
        addressLookup.dispose();
        addressLookup.executeAsync(latLng.latitude, latLng.longitude, new ExpenseTaskAdapter(26, this, latLng), view);
    }

    @Override
    public void markerPositionHasChanged(LatLng latLng) {
        AddressMapFragment view = (AddressMapFragment) this.view;
        view.updateBottomSheet(view.getAddress(), latLng);
        NearestAddressQuery nearestAddressQuery = addressLookup;
        nearestAddressQuery.dispose();
        nearestAddressQuery.executeAsync(latLng.latitude, latLng.longitude, new ExpenseTaskAdapter(26, this, latLng), view);
        ((AddressMapFragment) view).updateStreetViewPanorama(latLng);
        ((AddressMapFragment) view).showSaveButton();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        ((AddressMapFragment) view).showBottomSheetPeek(false);
        ((AddressMapFragment) view).removeAlphaFromMarkers();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Address address;
        // A marker without a tag stands for the view's own address. A tagged marker carries the
        // Address it shows.
        if (marker.getTag() == null) {
            address = ((AddressMapFragment) view).getAddress();
        } else {
            address = (Address) marker.getTag();
        }
        ((AddressMapFragment) view).updateBottomSheet(address, marker.getPosition());
        ((AddressMapFragment) view).updateStreetViewPanorama(new LatLng(address.getLatitude(), address.getLongitude()));
        ((AddressMapFragment) view).showBottomSheetPeek(true);
        ((AddressMapFragment) view).showSaveButton();
        ((AddressMapFragment) view).highlightSelectedMarker(marker);
        // Returning false keeps the map's default marker-click handling in addition to the updates
        // above.
        return false;
    }

    @Override
    public void onSaveClicked() {
        // getActivity can be null when the fragment is detached, and then back navigation is
        // skipped. Observers are still notified with the bottom-sheet address in either case.
        ComponentActivity activity = ((AddressMapFragment) view).getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        Address bottomSheetAddress = ((AddressMapFragment) view).getBottomSheetAddress();
        addressRepository.notifyObservers(bottomSheetAddress);
    }

    @Override
    public void onStop() {
        super.onStop();
        addressLookup.dispose();
    }

    @Override
    public void setViewTitle() {
        String string = ((AddressMapFragment) view).getBaseActivity().getString(R.string.str_title_address_map_select_address);
        ((AddressMapFragment) view).setTitle(string);
    }

    @Override
    public void showBottomSheetPeek() {
        // Without a primary position, neither the peek nor the save button is shown.
        if (((AddressMapFragment) view).hasPrimaryAddressPosition()) {
            ((AddressMapFragment) view).showBottomSheetPeek(true);
            ((AddressMapFragment) view).showSaveButton();
        }
    }

}
