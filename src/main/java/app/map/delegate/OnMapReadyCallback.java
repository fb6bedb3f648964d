/*
 * Receives the ready MapWrapper when MapReadyCallbackWrapper is notified by the remote side.
 */
package app.map.delegate;

public interface OnMapReadyCallback {
    void onMapReady(MapWrapper googleMap);
}
