/*
 * Forwards each click coordinate received through zzb straight to the held MapClickHandler's
 * onMapClick, with no filtering.
 */
package app.map.delegate;

import com.google.android.gms.maps.model.LatLng;

public final class MapClickAdapter extends s5.m_2 {

    public final MapClickHandler listener;

    public MapClickAdapter(MapClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public void zzb(LatLng latLng) {
        listener.onMapClick(latLng);
    }
}
