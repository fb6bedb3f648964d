/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs the Google Play
 * services app that these machines lack. Only the members the app calls, written from its callers.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            throw new NullPointerException("CameraPosition must not be null");
        }
        return new CameraUpdate(cameraPosition, null, 0f, null, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) {
            throw new NullPointerException("latLng must not be null");
        }
        return new CameraUpdate(null, latLng, zoom, null, 0);
    }

    /** The padding in pixels is kept free on every side of the bounds. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        if (bounds == null) {
            throw new NullPointerException("bounds must not be null");
        }
        return new CameraUpdate(null, null, 0f, bounds, padding);
    }
}
