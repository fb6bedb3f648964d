/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs the Google Play
 * services app that these machines lack. Only the members the app calls, written from its callers.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import java.util.Locale;

/**
 * A stand-in street view panorama: it has no imagery, so it keeps its position, shows it as
 * coordinates in its fragment's view, and tells the change listener (on the main thread) of each
 * new position.
 */
public class StreetViewPanorama {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LatLng position;
    private OnStreetViewPanoramaChangeListener changeListener;
    TextView label;

    StreetViewPanorama() {
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    public void setPosition(LatLng position) {
        this.position = position;
        showPosition();
        StreetViewPanoramaLocation location = new StreetViewPanoramaLocation(position);
        mainHandler.post(() -> {
            if (changeListener != null) {
                changeListener.onStreetViewPanoramaChange(location);
            }
        });
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }

    void showPosition() {
        if (label != null && position != null) {
            label.setText(String.format(Locale.ROOT, "%.6f, %.6f", position.latitude, position.longitude));
        }
    }
}
