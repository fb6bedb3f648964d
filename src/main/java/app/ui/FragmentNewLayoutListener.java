/*
 * One-shot global layout listener for a BaseFragmentNew: on the first layout pass it removes
 * itself from the view's tree observer and then reports that layout has finished.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import ee.dalnorix.drararex.presentation.view.BaseFragmentNew;

public final class FragmentNewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseFragmentNew fragment;
    public final View view;

    public FragmentNewLayoutListener(BaseFragmentNew baseFragment, View view) {
        fragment = baseFragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver obs = view.getViewTreeObserver();
        // A dead observer would throw on removal, so in that case the fragment is not notified.
        if (obs.isAlive()) {
            obs.removeOnGlobalLayoutListener(this);
            fragment.onLayoutFinished();
        }
    }
}
