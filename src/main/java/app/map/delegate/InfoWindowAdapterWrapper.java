package app.map.delegate;

import ee.dalnorix.drararex.presentation.view.widgets.MarkerInfoWindowAdapter;

/**
 * The owner must be a MarkerInfoWindowAdapter. zzb serves getInfoContents and zzc serves
 * getInfoWindow.
 */
public final class InfoWindowAdapterWrapper extends s5.r0_2 {

    public final InfoWindowAdapterHolder adapter;

    public InfoWindowAdapterWrapper(InfoWindowAdapterHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public c5.c_2 zzb(n5.d_2 marker) {
        t5.g_2 wrappedMarker = new t5.g_2(marker);
        // The result is wrapped before it is returned.
        return c5.e_2.wrap(((MarkerInfoWindowAdapter) adapter).getInfoContents(wrappedMarker));
    }

    @Override
    public c5.c_2 zzc(n5.d_2 marker) {
        t5.g_2 wrappedMarker = new t5.g_2(marker);
        return c5.e_2.wrap(((MarkerInfoWindowAdapter) adapter).getInfoWindow(wrappedMarker));
    }
}
