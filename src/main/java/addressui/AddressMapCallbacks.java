/*
 * Combines several callbacks of the address map fragment in one object. The Action fetches the
 * last known location, and map and marker taps go to the fragment's presenter. A successful
 * location lookup passes the location to the presenter together with the fragment's first-create
 * flag.
 */
package addressui;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnSuccessListener;

import app.mapping.Action;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;

public final class AddressMapCallbacks implements Action, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, OnSuccessListener {
    public final AddressMapFragment fragment;

    public AddressMapCallbacks(AddressMapFragment addressMapFragment) {
        this.fragment = addressMapFragment;
    }

    @Override
    public void execute() {
        this.fragment.fetchLastKnownLocation();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        this.fragment.presenter.onMapClick(latLng);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The presenter's answer is returned to the map; true suppresses the map's default
        // marker-click behaviour.
        return this.fragment.presenter.onMarkerClick(marker);
    }

    @Override
    public void onSuccess(Object obj) {
        Location location = (Location) obj;
        AddressMapFragment addressMapFragment = this.fragment;
        // The location task can succeed with a null location; in that case nothing is reported.
        if (location != null) {
            addressMapFragment.presenter.lastKnowLocationReady(location, addressMapFragment.isFirstCreate);
        } else {
            addressMapFragment.getClass();
        }
    }
}
