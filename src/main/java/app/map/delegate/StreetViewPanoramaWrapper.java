/*
 * Wraps a panorama delegate and forwards listener and position changes to it, casting it to
 * s5.g0_2 on each call.
 */
package app.map.delegate;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanoramaWrapper {

    public final s5.f_2 delegate;

    public StreetViewPanoramaWrapper(s5.f_2 streetViewPanoramaDelegate) {
        // A null delegate fails here with a NullPointerException carrying the message "delegate",
        // rather than at some later call.
        this.delegate = (s5.f_2) com.google.android.gms.common.internal.Preconditions.checkNotNull(streetViewPanoramaDelegate, "delegate");
    }

    public final void setOnStreetViewPanoramaChangeListener(StreetViewPanoramaChangeListener listener) {
        s5.f_2 streetViewPanoramaDelegate = this.delegate;
        try {
            // A null listener is passed on as null to detach any listener; a non-null one is first
            // adapted by StreetViewPanoramaChangeWrapper.
            if (listener == null) {
                ((s5.g0_2) streetViewPanoramaDelegate).setOnStreetViewPanoramaChangeListener(null);
            } else {
                ((s5.g0_2) streetViewPanoramaDelegate).setOnStreetViewPanoramaChangeListener(new StreetViewPanoramaChangeWrapper(listener));
            }
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /**
     * latLng goes to the delegate as given, with no check here.
     */
    public void setPosition(LatLng latLng) {
        try {
            ((s5.g0_2) delegate).setPosition(latLng);
        } catch (RemoteException e) {
            // Remote failures surface as the unchecked com.google.android.gms.maps.model.RuntimeRemoteException.
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }
}
