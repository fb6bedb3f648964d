/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry here serves.
 * Only the members the app calls, written from its callers; it holds the data and draws it plainly.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Easing curves for the chart animations. */
public final class Easing {

    /** An easing curve: maps the elapsed fraction 0..1 to the animation phase. */
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;

    /** Quadratic ease in for the first half, ease out for the second. */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };

    private Easing() {
    }
}
