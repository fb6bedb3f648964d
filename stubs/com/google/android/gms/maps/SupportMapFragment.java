/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs the Google Play
 * services app that these machines lack. Only the members the app calls, written from its callers.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment holding a stand-in map. The map lives as long as the fragment; each view the fragment
 * makes shows it.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public SupportMapFragment() {
    }

    private GoogleMap map(Context context) {
        if (map == null) {
            map = new GoogleMap(context);
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapCanvasView(inflater.getContext(), map(inflater.getContext()));
    }

    /** The callback gets the map on the main thread, after this call has returned. */
    public void getMapAsync(OnMapReadyCallback callback) {
        GoogleMap ready = map(requireContext());
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }
}
