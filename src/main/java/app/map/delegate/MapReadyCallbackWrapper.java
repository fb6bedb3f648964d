/*
 * Bridges the remote map-ready callback to an OnMapReadyCallback: each time the remote side
 * reports a MapDelegate, the delegate is wrapped in a new MapWrapper and passed on.
 */
package app.map.delegate;

import remote.MapDelegate;
import maps.callbacks.MapReadyCallbackStub;

public final class MapReadyCallbackWrapper extends MapReadyCallbackStub {
    public final OnMapReadyCallback callback;

    public MapReadyCallbackWrapper(OnMapReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onMapDelegateReady(MapDelegate iGoogleMapDelegate) {
        MapWrapper mapWrapper = new MapWrapper(iGoogleMapDelegate);
        this.callback.onMapReady(mapWrapper);
    }
}
