/*
 * Handles taps on route polylines using state held by the owner's TripListRouteFragment: the
 * current marker, the selected trip, and each polyline's markers.
 */
package app.map.delegate;

import com.google.android.gms.maps.GoogleMap;

import app.trip.ui.RouteMapClickListener;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RoutePolylineClickAdapter implements GoogleMap.OnPolylineClickListener {

    public final Object owner;

    public RoutePolylineClickAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onPolylineClick(final com.google.android.gms.maps.model.Polyline it) {
        RouteMapClickListener routeMapClickListener = (RouteMapClickListener) owner;
        TripListRouteFragment fragment = routeMapClickListener.fragment;
        // An open marker selection takes priority: the tap only clears it and refreshes the
        // sheets, leaving widths, markers and selectedTrip as they were.
        if (fragment.getCurrentMarker() != null) {
            fragment.setCurrentMarker(null);
            fragment.refreshBottomSheets();
        } else if (!Intrinsics.areEqual(it, fragment.selectedTrip)) {
            // Only the tapped polyline is widened to 13 with its markers shown; every other entry
            // drops to 4 with its markers hidden. With three routes, tapping the second gives
            // widths 4, 13, 4.
            for (Map.Entry polyline : fragment.polylinesMap.entrySet()) {
                if (Intrinsics.areEqual(polyline.getKey(), it)) {
                    ((com.google.android.gms.maps.model.Polyline) polyline.getKey()).setWidth(13.0f);
                    for (com.google.android.gms.maps.model.Marker marker : (Iterable<com.google.android.gms.maps.model.Marker>) polyline.getValue()) {
                        marker.setVisible(true);
                    }
                } else {
                    ((com.google.android.gms.maps.model.Polyline) polyline.getKey()).setWidth(4.0f);
                    for (com.google.android.gms.maps.model.Marker marker : (Iterable<com.google.android.gms.maps.model.Marker>) polyline.getValue()) {
                        marker.setVisible(false);
                    }
                }
            }
            // Set before refreshBottomSheets so the refresh sees the new selection.
            fragment.selectedTrip = it;
            fragment.refreshBottomSheets();
        }
    }
}
