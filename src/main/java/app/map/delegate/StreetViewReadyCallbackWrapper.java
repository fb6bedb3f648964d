/*
 * Bridges the remote panorama-ready callback to a StreetViewPanoramaReadyListener. Each remote
 * notification wraps the delegate in a new StreetViewPanoramaWrapper and passes it to the listener
 * held in readyCallback.
 */
package app.map.delegate;

import remote.StreetViewPanoramaDelegate;
import remote.StreetViewReadyCallbackStub;

public final class StreetViewReadyCallbackWrapper extends StreetViewReadyCallbackStub {
    public final StreetViewPanoramaReadyListener readyCallback;

    public StreetViewReadyCallbackWrapper(StreetViewPanoramaReadyListener callback) {
        this.readyCallback = callback;
    }

    @Override
    public final void onPanoramaDelegateReady(StreetViewPanoramaDelegate iStreetViewPanoramaDelegate) {
        StreetViewPanoramaWrapper panorama = new StreetViewPanoramaWrapper(iStreetViewPanoramaDelegate);
        this.readyCallback.onStreetViewPanoramaReady(panorama);
    }
}
