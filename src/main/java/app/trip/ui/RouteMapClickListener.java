/*
 * Forwards each tap on the Google map, with its coordinates, to TripListRouteFragment.onMapClick.
 */
package app.trip.ui;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

import com.google.android.gms.maps.GoogleMap;

import kotlin.jvm.internal.Intrinsics;

public final class RouteMapClickListener implements GoogleMap.OnMapClickListener {
    public final TripListRouteFragment fragment;

    public RouteMapClickListener(TripListRouteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when map is tapped
     *
     * @param point map coordinates
     */
    @Override
    public void onMapClick(LatLng point) {
        // A null point fails here, under the name "position", before the fragment is called.
        Intrinsics.checkNotNullParameter(point, "position");
        fragment.onMapClick(point);
    }
}
