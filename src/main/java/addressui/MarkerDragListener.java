/*
 * Tracks the address marker while it is dragged on the map. While the drag starts and moves, the
 * fragment's primary circle is recentred on the marker. When the drag ends, the new coordinates
 * are written into the fragment's arguments and reported to the presenter, and the bottom sheet
 * peek is shown.
 */
package addressui;

import android.os.BaseBundle;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;

public final class MarkerDragListener implements GoogleMap.OnMarkerDragListener {
    public final AddressMapFragment fragment;

    public MarkerDragListener(AddressMapFragment addressMapFragment) {
        this.fragment = addressMapFragment;
    }

    public void onMarkerDrag(Marker marker) {
        AddressMapFragment addressMapFragment = this.fragment;
        addressMapFragment.primaryCircle.setCenter(marker.getPosition());
    }

    public void onMarkerDragEnd(Marker marker) {
        LatLng position = marker.getPosition();
        AddressMapFragment addressMapFragment = this.fragment;
        BaseBundle requireArguments = addressMapFragment.requireArguments();
        // The arguments keep the latest coordinates, so they survive with the fragment's saved
        // state.
        requireArguments.putDouble("address_latitude", position.latitude);
        requireArguments.putDouble("address_longitude", position.longitude);
        addressMapFragment.presenter.markerPositionHasChanged(marker.getPosition());
        addressMapFragment.showBottomSheetPeek(true);
    }

    /**
     * Recentring at the start as well keeps the circle on the marker from the first move.
     */
    public void onMarkerDragStart(Marker marker) {
        AddressMapFragment addressMapFragment = this.fragment;
        addressMapFragment.primaryCircle.setCenter(marker.getPosition());
    }
}
