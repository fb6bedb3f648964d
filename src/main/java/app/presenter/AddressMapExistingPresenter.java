/*
 * Drives the address map while an already saved address is being edited. The constructor hands
 * three collaborators to the superclass and keeps the save use case for itself. Every hook reads
 * or drives the view by casting this.view to AddressMapFragment, so the presenter must be attached
 * to that fragment before any hook runs. A long click places the primary marker only when none
 * exists yet. Moving the marker refreshes the bottom sheet, save button and street view, and
 * onSaveClicked persists the view's address while AddressMapSaveObserver reports back.
 */
package app.presenter;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.observable2.StateObservable;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;
import geocoding.AddressFilterQuery;
import geocoding.GeocoderInitializer;
import geocoding.SaveAddressCommand;

import java.util.List;

public final class AddressMapExistingPresenter extends AddressMapPresenter {

    /*
    |--------------------------------------------------------------------------
    | Use cases
    |--------------------------------------------------------------------------
    */

    public final SaveAddressCommand saveAddressUseCase;

    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */

    //  Constructor
    public AddressMapExistingPresenter(
            SaveAddressCommand saveAddressUseCase,
            StateObservable stateObservable,
            GeocoderInitializer initGeocoderUseCase,
            AddressFilterQuery filterAddressesUseCase
    ) {
        super(stateObservable, initGeocoderUseCase, filterAddressesUseCase);
        this.saveAddressUseCase = saveAddressUseCase;
    }

    /*
    |--------------------------------------------------------------------------
    | Public methods
    |--------------------------------------------------------------------------
    */

    @Override
    public boolean allowInitialPrimaryAddressMarker() {
        // The initial primary marker is allowed only when the fragment already holds a position
        // for the address under edit.
        return ((AddressMapFragment) this.view).hasPrimaryAddressPosition();
    }

    @Override
    public List<Address> filterSavedAddresses(List<Address> addresses) {
        // Exclude the address being edited
        Address saved = ((AddressMapFragment) this.view).getAddress();

        // Removes the address under edit from the caller's list in place and returns that same
        // list, so its marker is not drawn again among the saved ones; an empty list comes back
        // unchanged.
        for (Address a : addresses) {
            if (a.getId() == saved.getId()) {
                addresses.remove(a);
                // Leaving the loop right after the removal is needed, because continuing a
                // for-each over a standard list just modified would throw
                // ConcurrentModificationException; only the first matching id is removed.
                break;
            }
        }

        return addresses;
    }

    @Override
    public int getFormDirtyMessageResId() {
        return R.string.str_address_location_changed;
    }

    @Override
    public int getFormDirtyPositiveBtnResId() {
        return R.string.save;
    }

    @Override
    public int getTipLayoutResId() {
        return R.layout.dialog_address_map_tip_existing;
    }

    @Override
    public void longClickOnMap(LatLng latLng) {
        // When a primary position already exists the long click does nothing, so a second primary
        // marker is never drawn this way.
        if (!((AddressMapFragment) this.view).hasPrimaryAddressPosition()) {
            ((AddressMapFragment) this.view).drawPrimaryLocationMarker(latLng);
            ((AddressMapFragment) this.view).updateBottomSheet(((AddressMapFragment) this.view).getAddress(), latLng);
            ((AddressMapFragment) this.view).showSaveButton();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Do nothing for existing address
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Always reports the marker click as not consumed.
        return false;
    }

    @Override
    public void onSaveClicked() {
        Address address = ((AddressMapFragment) this.view).getAddress();
        // The observer receives the saved address and, if the view is still available, notifies
        // the address repository and shows the saved message.
        this.saveAddressUseCase.executeAsync(address, new AddressMapSaveObserver(this, (AddressMapFragment) this.view));
    }

    @Override
    public void setViewTitle() {
        String title = ((AddressMapFragment) this.view).getBaseActivity().getString(R.string.str_title_address_map_update_address);
        ((AddressMapFragment) this.view).setTitle(title);
    }

    @Override
    public void showBottomSheetPeek() {
        ((AddressMapFragment) this.view).showBottomSheetPeek(true);
    }

    /**
     * Called with the marker's new position; the bottom sheet is refreshed for the edited address
     * at that position before the save button and street view are updated.
     */
    @Override
    public void markerPositionHasChanged(LatLng latLng) {
        ((AddressMapFragment) this.view).updateBottomSheet(((AddressMapFragment) this.view).getAddress(), latLng);
        ((AddressMapFragment) this.view).showSaveButton();
        ((AddressMapFragment) this.view).updateStreetViewPanorama(latLng);
    }

}
