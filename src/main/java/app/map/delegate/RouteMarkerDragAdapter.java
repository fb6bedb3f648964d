package app.map.delegate;

import app.trip.ui.RouteMapClickListener;

/**
 * Every zzb call closes the address bottom sheet. The owner must be a RouteMapClickListener.
 */
public final class RouteMarkerDragAdapter extends s5.k_2 {

    public final LocationCallbackHolder owner;

    public RouteMarkerDragAdapter(LocationCallbackHolder owner) {
        this.owner = owner;
    }

    @Override
    public void zzb(n5.d_2 marker) {
        // The marker is wrapped but the handler does not use it
        new com.google.android.gms.maps.model.Marker(marker);
        RouteMapClickListener routeMapClickListener = (RouteMapClickListener) this.owner;
        routeMapClickListener.fragment.removeAddressBottomSheet();
    }
}
