package app.map.delegate;

import com.google.android.gms.maps.GoogleMap;

import app.trip.ui.RouteMapClickListener;

/**
 * Every closed info window closes the address bottom sheet. The owner must be a RouteMapClickListener.
 */
public final class RouteMarkerDragAdapter implements GoogleMap.OnInfoWindowCloseListener {

    public final Object owner;

    public RouteMarkerDragAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onInfoWindowClose(com.google.android.gms.maps.model.Marker marker) {
        // The handler does not use the marker
        RouteMapClickListener routeMapClickListener = (RouteMapClickListener) this.owner;
        routeMapClickListener.fragment.removeAddressBottomSheet();
    }
}
