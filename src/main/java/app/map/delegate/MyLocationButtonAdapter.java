package app.map.delegate;

import app.trips.TripFunctions;

import ee.dalnorix.drararex.presentation.view.widgets.TripMapFragment;

public final class MyLocationButtonAdapter extends s5.w_2 {

    public final MyLocationOwner owner;

    public MyLocationButtonAdapter(MyLocationOwner owner) {
        this.owner = owner;
    }

    /**
     * Every tap turns location following back on. The method always returns false.
     */
    @Override
    public boolean zzb() {
        TripMapFragment fragment = (TripMapFragment) ((TripFunctions) owner).target;
        fragment.followingLocation = true;
        return false;
    }
}
