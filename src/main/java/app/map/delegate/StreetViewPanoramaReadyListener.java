/*
 * Single-method callback that receives a StreetViewPanoramaWrapper.
 */
package app.map.delegate;

public interface StreetViewPanoramaReadyListener {
    void onStreetViewPanoramaReady(StreetViewPanoramaWrapper streetViewPanorama);
}
