/*
 * Maps three raw drag callbacks onto an AddressMarkerDragListener: zzb goes to onMarkerDrag, zzc
 * to onMarkerDragEnd and zzd to onMarkerDragStart. Each call wraps the raw marker in a new Marker.
 */
package app.map.delegate;

import addressui.AddressMarkerDragListener;

public final class MarkerDragAdapter extends s5.u_2 {

    /**
     * Declared as MarkerDragHandler, but every callback casts it to AddressMarkerDragListener, so
     * any other implementation throws ClassCastException on the first drag event.
     */
    public final MarkerDragHandler listener;

    public MarkerDragAdapter(MarkerDragHandler listener) {
        this.listener = listener;
    }

    @Override
    public void zzb(n5.d_2 marker) {
        com.google.android.gms.maps.model.Marker wrappedMarker = new com.google.android.gms.maps.model.Marker(marker);
        ((AddressMarkerDragListener) listener).onMarkerDrag(wrappedMarker);
    }

    @Override
    public void zzc(n5.d_2 marker) {
        com.google.android.gms.maps.model.Marker wrappedMarker = new com.google.android.gms.maps.model.Marker(marker);
        ((AddressMarkerDragListener) listener).onMarkerDragEnd(wrappedMarker);
    }

    @Override
    public void zzd(n5.d_2 marker) {
        com.google.android.gms.maps.model.Marker wrappedMarker = new com.google.android.gms.maps.model.Marker(marker);
        ((AddressMarkerDragListener) listener).onMarkerDragStart(wrappedMarker);
    }
}
