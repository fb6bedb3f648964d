package app.map.delegate;

public final class MarkerClickAdapter extends s5.s_2 {

    public final MarkerClickHandler listener;

    public MarkerClickAdapter(MarkerClickHandler listener) {
        this.listener = listener;
    }

    /**
     * Each call wraps the marker anew and returns the handler's result.
     */
    @Override
    public boolean zzb(n5.d_2 marker) {
        t5.g_2 wrappedMarker = new t5.g_2(marker);
        return listener.onMarkerClick(wrappedMarker);
    }
}
