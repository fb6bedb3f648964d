/*
 * Shared base for address-map screens: subclasses decide marker rules, clicks, saving and titles
 * through abstract methods, while this class runs the common setup. mapIsReady loads the saved
 * addresses, which are drawn through AddressMapConsumer kind 1, and positions the camera either on
 * the primary address or by asking the view for the last known location, which comes back through
 * lastKnowLocationReady. bottomSheetIsReady fills the sheet and runs the geocoder initializer,
 * whose Boolean result can show a tip. onStop disposes the saved-address query.
 */
package app.presenter;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;
import app.observable2.StateObservable;
import app.storage.TipPreferences;
import geocoding.AddressFilterQuery;
import geocoding.GeocoderInitializer;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public abstract class AddressMapPresenter extends BaseViewPresenter {

    public final StateObservable addressRepository;
    public final GeocoderInitializer savedAddressesUseCase;
    public final AddressFilterQuery savedAddressesObservable;

    public AddressMapPresenter(StateObservable addressRepository,
                        GeocoderInitializer savedAddressesUseCase,
                        AddressFilterQuery savedAddressesObservable) {
        this.addressRepository = addressRepository;
        this.savedAddressesUseCase = savedAddressesUseCase;
        this.savedAddressesObservable = savedAddressesObservable;
    }

    public abstract boolean allowInitialPrimaryAddressMarker();

    public abstract void longClickOnMap(LatLng position);

    public abstract void onMapClick(LatLng position);

    public abstract void onSaveClicked();

    public abstract void markerPositionHasChanged(LatLng location);

    /**
     * Called by AddressMapConsumer on the loaded list; only the returned addresses get markers.
     */
    public abstract List<Address> filterSavedAddresses(List<Address> addressList);

    public abstract int getFormDirtyMessageResId();

    public abstract void setViewTitle();

    public abstract void showBottomSheetPeek();

    public abstract boolean onMarkerClick(Marker marker);

    public abstract int getTipLayoutResId();

    public abstract int getFormDirtyPositiveBtnResId();

    public void lastKnowLocationReady(Location location, boolean newLoc) {
        // The camera moves only for a new fix, and zoom 14 frames a wider area than the 17 used
        // for a primary address.
        if (newLoc) {
            ((AddressMapFragment) view).animateCamera(new LatLng(location.getLatitude(), location.getLongitude()),
                    14.0F);
        }
    }

    public void loadSavedAddresses() {
        // Kind 1 routes the result to the marker-drawing branch of AddressMapConsumer.
        savedAddressesObservable.executeAsync(false, new AddressMapConsumer(this, 1), view);
    }

    public int getSavedLocationMarkerIconResId() {
        return R.drawable.address_marker_yellow;
    }

    public int getPrimaryLocationMarkerIconResId() {
        return R.drawable.address_marker_pink;
    }

    public void bottomSheetIsReady() {
        // The peek is shown first, then filled with the fragment's current address and position.
        showBottomSheetPeek();
        AddressMapFragment fragment = (AddressMapFragment) view;
        fragment.updateBottomSheet(fragment.getAddress(), ((AddressMapFragment) view).getPosition());
        // Kind 0 routes the Boolean result to the tip branch, which shows the tip only for true.
        savedAddressesUseCase.executeAsync(((AddressMapFragment) view).getContext(),
                new AddressMapConsumer(this, 0), view);
    }

    public void mapIsReady(LatLng primaryAddressPosition, boolean animatePrimaryMarker) {
        // Saved markers are loaded on every map-ready call, whatever the branches below decide.
        loadSavedAddresses();

        if (allowInitialPrimaryAddressMarker()) {
            ((AddressMapFragment) view).drawPrimaryLocationMarker(primaryAddressPosition);
        }

        // The camera goes to the primary address only when the caller asks for it and the view has
        // a primary position. For example, animatePrimaryMarker true with no primary position
        // falls back to getLastKnownLocation.
        if (animatePrimaryMarker && ((AddressMapFragment) view).hasPrimaryAddressPosition()) {
            ((AddressMapFragment) view).animateCamera(primaryAddressPosition,
                    17.0F);
        } else {
            ((AddressMapFragment) view).getLastKnownLocation();
        }
    }

    public String getMarkerTitle(Address address) {
        // An empty name is shown as the localized unnamed string, so markers never get a blank
        // title.
        if (address.getName().isEmpty()) {
            return ((AddressMapFragment) view).getString(R.string.str_address_name_unnamed);
        }
        return address.getName();
    }

    public String getMarkerSnippet(Address address) {
        return address.getAddress();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set on each start, after the base hook.
        setViewTitle();
    }

    public void denyTip() {
        // Stores false so the map tip is no longer offered, using the base activity for the
        // preference.
        TipPreferences.saveShowTipOnAddressMap(false, ((AddressMapFragment) view).getBaseActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The saved-address query is disposed on each stop; mapIsReady reloads it through
        // loadSavedAddresses.
        savedAddressesObservable.dispose();
    }

}
