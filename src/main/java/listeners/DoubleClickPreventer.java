package listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;

/**
 * Map click listener of a route screen, selected by kind; kind 9 hands each tap to the route
 * screen's own onMapClick.
 */
public final class DoubleClickPreventer implements GoogleMap.OnMapClickListener {

    public final int kind;
    public final Object target;

    public DoubleClickPreventer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        ((BaseRouteFragment) target).onMapClick(latLng);
    }
}
