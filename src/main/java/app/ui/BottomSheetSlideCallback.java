/*
 * Bridges Material BottomSheetBehavior callbacks to a BaseBottomSheetFragment: while sliding, it
 * fades the sheet's background and the fragment's peek background together, then forwards the
 * offset and any state change to the fragment's stateListener when one is set.
 */
package app.ui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.BaseBottomSheetFragment;

public final class BottomSheetSlideCallback extends com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback {
    public BottomSheetSlideCallback(BaseBottomSheetFragment baseBottomSheetFragment) {
        fragment = baseBottomSheetFragment;
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        // Alpha stays at 127 (about half) below offset 0.5 and then follows the offset; e.g. 0.8
        // gives 204 and 1.0 gives 255.
        int alpha;
        if (slideOffset < 0.5F) {
            alpha = 127;
        } else {
            alpha = (int) (slideOffset * 255.0F);
        }

        // mutate() gives this view its own drawable state, so changing alpha does not affect other
        // views that share the same drawable.
        view.getBackground().mutate().setAlpha(alpha);
        if (slideOffset < 0.5F) {
            alpha = 127;
        } else {
            alpha = (int) (slideOffset * 255.0F);
        }

        fragment.bottomSheetViews.peek.getBackground().mutate().setAlpha(alpha);
        BottomSheetListener listener = fragment.stateListener;
        if (listener != null) {
            listener.onSlide(slideOffset);
        }

    }

    @Override
    public void onStateChanged(View view, int newState) {
        BottomSheetListener listener = fragment.stateListener;
        if (listener != null) {
            listener.onStateChanged(newState);
        }

    }

    public final BaseBottomSheetFragment fragment;
}
