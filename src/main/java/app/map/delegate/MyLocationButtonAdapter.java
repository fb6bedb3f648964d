/*
 * On a my-location button press, turns on followingLocation in the TripMapFragment reached through
 * the owner's target.
 */
package app.map.delegate;

import com.google.android.gms.maps.GoogleMap;

import app.trips.TripFunctions;

import ee.dalnorix.drararex.presentation.view.widgets.TripMapFragment;

public final class MyLocationButtonAdapter implements GoogleMap.OnMyLocationButtonClickListener {

    public final Object owner;

    public MyLocationButtonAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        TripMapFragment fragment = (TripMapFragment) ((TripFunctions) owner).target;
        fragment.followingLocation = true;
        // Returning false leaves the event unconsumed, so the map still runs its default move to
        // the user's location.
        return false;
    }
}
