/*
 * Wraps each raw n5.d_2 marker in a public Marker, passes it to the MarkerClickHandler, and
 * returns that handler's boolean unchanged as the zzb result.
 */
package app.map.delegate;

public final class MarkerClickAdapter extends s5.s_2 {

    public final MarkerClickHandler listener;

    public MarkerClickAdapter(MarkerClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public boolean zzb(n5.d_2 marker) {
        com.google.android.gms.maps.model.Marker wrappedMarker = new com.google.android.gms.maps.model.Marker(marker);
        return listener.onMarkerClick(wrappedMarker);
    }
}
