/*
 * One-shot layout listener for a BaseMapFragment: after the first layout pass it removes itself,
 * applies the fragment's top padding to the map and shows the map.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

import ee.dalnorix.drararex.presentation.view.BaseMapFragment;

public final class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseMapFragment fragment;
    public final View view;

    public MapLayoutListener(BaseMapFragment baseMapFragment, View view) {
        fragment = baseMapFragment;
        this.view = view;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        ViewTreeObserver obs = view.getViewTreeObserver();
        if (obs.isAlive()) {
            obs.removeOnGlobalLayoutListener(this);
            // Only the top is padded; the left, right and bottom padding are set to 0.
            fragment.map.setPadding(0, fragment.getPaddingTop(), 0, 0);
            fragment.showMap();
        }
    }
}
