package listener;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

/**
 * A layout change listener chosen by kind. Kind 1 watches the list of a logs screen (target: the
 * BaseLogsFragment): when a new layout leaves the list shorter than its parent, the list cannot
 * scroll the header back, so the header and its shadow return to 0, as AnchoredScrollListener does
 * while scrolling.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        BaseLogsFragment fragment = (BaseLogsFragment) target;
        View parent = (View) view.getParent();
        if (view.getHeight() < parent.getHeight()) {
            fragment.headerHolder.header.setTranslationY(0.0F);
            fragment.headerHolder.shadow.setTranslationY(0.0F);
        }
    }
}
