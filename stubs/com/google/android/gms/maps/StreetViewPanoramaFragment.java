/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs the Google Play
 * services app that these machines lack. Only the members the app calls, written from its callers.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A platform fragment holding a stand-in street view panorama. Its view is a plain frame that shows
 * the panorama's position.
 */
public class StreetViewPanoramaFragment extends Fragment {

    private final StreetViewPanorama panorama = new StreetViewPanorama();

    public StreetViewPanoramaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.rgb(0xc8, 0xcc, 0xd0));
        TextView label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panorama.label = label;
        panorama.showPosition();
        return frame;
    }

    /** The callback gets the panorama on the main thread, after this call has returned. */
    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onStreetViewPanoramaReady(panorama));
    }
}
