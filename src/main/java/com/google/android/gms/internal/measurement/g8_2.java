package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.view.View;

import app.ui.LayoutUtils;

/**
 * The app's own screen size helpers, kept under the name the optimiser gave them (not a Play
 * measurement class).
 */
public final class g8_2 {

    private g8_2() {
    }

    /**
     * Height of the activity's screen in pixels.
     */
    public static int d(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Gives the view a fixed height in pixels.
     */
    public static void h(View view, int height) {
        LayoutUtils.setViewHeight(view, height);
    }
}
