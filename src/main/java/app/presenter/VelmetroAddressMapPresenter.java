/*
 * Map presenter for choosing a fuelling location. It reuses AddressMapPresenter2 but loads the
 * saved addresses through LocationAddressLoader around the view's current position. Each saved
 * marker is titled with how often that address was used in fuellings, and the snippet is left
 * empty. The loader is disposed in onStop, after the superclass stop has run.
 */
package app.presenter;

import com.google.android.gms.maps.model.LatLng;

import app.velmetro.ForwardingCallback;
import app.velbedex.LocationAddressLoader;
import app.observable2.StateObservable;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;
import geocoding.AddressFilterQuery;
import geocoding.GeocoderInitializer;
import geocoding.NearestAddressQuery;

/**
 * Map variant that loads saved addresses through a velmetro-specific loader.
 */
public final class VelmetroAddressMapPresenter extends AddressMapPresenter2 {

    /*
    |--------------------------------------------------------------------------
    | Use cases
    |--------------------------------------------------------------------------
    */

    public final LocationAddressLoader addressLoader;

    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */

    //  Constructor
    public VelmetroAddressMapPresenter(
            StateObservable stateObservable,
            NearestAddressQuery findAddressUseCase,
            GeocoderInitializer initGeocoderUseCase,
            AddressFilterQuery filterAddressUseCase,
            LocationAddressLoader addressLoader
    ) {
        super(stateObservable, findAddressUseCase, initGeocoderUseCase, filterAddressUseCase);
        this.addressLoader = addressLoader;
    }

    /*
    |--------------------------------------------------------------------------
    | Public methods
    |--------------------------------------------------------------------------
    */

    @Override
    public boolean allowInitialPrimaryAddressMarker() {
        return super.allowInitialPrimaryAddressMarker();
    }

    @Override
    public String getMarkerSnippet(Address address) {
        // An empty string rather than null is returned for every address.
        return "";
    }

    @Override
    public String getMarkerTitle(Address address) {
        // Example: an address used in 3 fuellings gets the title "3x " followed by the localised
        // str_address_used_in_fuellings text.
        return address.getUsedTimesInFuelings() + "x " + ((AddressMapFragment) view).getString(R.string.str_address_used_in_fuellings);
    }

    // Resource id of the primary location marker icon
    @Override
    public int getPrimaryLocationMarkerIconResId() {
        return 2131230980;
    }

    // Resource id of the saved location marker icon
    @Override
    public int getSavedLocationMarkerIconResId() {
        return 2131230981;
    }

    @Override
    public void loadSavedAddresses() {
        // The lookup is centred on the fragment's position as read at call time.
        LatLng latLng = ((AddressMapFragment) this.view).getPosition();
        // ForwardingCallback is given this presenter, so the loader's results are handed back to
        // it.
        ForwardingCallback callback = new ForwardingCallback(18, this);
        this.addressLoader.executeAsync(latLng, callback, this.view);
    }

    @Override
    public void onStop() {
        // The shared map presenter stops first, then the velmetro-specific loader is disposed.
        super.onStop();
        this.addressLoader.dispose();
    }

}
