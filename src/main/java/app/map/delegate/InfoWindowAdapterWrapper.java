/*
 * Bridges the info-window callbacks zzb and zzc to a MarkerInfoWindowAdapter. Each call wraps the
 * raw n5.d_2 marker in a public Marker, asks the adapter for the contents or the whole window, and
 * returns the result boxed by ObjectWrapper.
 */
package app.map.delegate;

import ee.dalnorix.drararex.presentation.view.widgets.MarkerInfoWindowAdapter;

public final class InfoWindowAdapterWrapper extends s5.r0_2 {

    /**
     * Must be a MarkerInfoWindowAdapter at runtime; both callbacks cast it and throw
     * ClassCastException otherwise.
     */
    public final InfoWindowAdapterHolder adapter;

    public InfoWindowAdapterWrapper(InfoWindowAdapterHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public com.google.android.gms.dynamic.IObjectWrapper zzb(n5.d_2 marker) {
        com.google.android.gms.maps.model.Marker wrappedMarker = new com.google.android.gms.maps.model.Marker(marker);
        return com.google.android.gms.dynamic.ObjectWrapper.wrap(((MarkerInfoWindowAdapter) adapter).getInfoContents(wrappedMarker));
    }

    @Override
    public com.google.android.gms.dynamic.IObjectWrapper zzc(n5.d_2 marker) {
        com.google.android.gms.maps.model.Marker wrappedMarker = new com.google.android.gms.maps.model.Marker(marker);
        return com.google.android.gms.dynamic.ObjectWrapper.wrap(((MarkerInfoWindowAdapter) adapter).getInfoWindow(wrappedMarker));
    }
}
