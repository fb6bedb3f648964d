/*
 * One-shot global layout listener: on the first layout pass it unregisters itself from the view's
 * tree observer and tells the BaseFragment that layout has finished.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import ee.dalnorix.drararex.presentation.view.BaseFragment;

public final class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseFragment fragment;
    public final View view;

    public FragmentLayoutListener(BaseFragment baseFragment, View view) {
        fragment = baseFragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver obs = view.getViewTreeObserver();
        // Removing a listener through an observer that is no longer alive throws, so a dead
        // observer skips both the removal and the notification.
        if (obs.isAlive()) {
            obs.removeOnGlobalLayoutListener(this);
            fragment.onLayoutFinished();
        }
    }
}
