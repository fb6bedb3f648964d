package ee.dalnorix.drararex.presentation.view.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a SlidingPanel's handle. It feeds the gesture detector in screen
 * coordinates, because the handle moves with the panel while it is dragged, tells the panel's
 * touch callback when a touch starts and ends, and settles the panel when a drag ends without a
 * fling.
 */
public final class PanelTouchListener implements View.OnTouchListener {

    public final SlidingPanel panel;

    public PanelTouchListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SlidingPanel panel = this.panel;
        // While the panel animates (state 2) the handle ignores touches.
        if (panel.animationState == 2) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The touched panel comes to the front, with the top-most view kept above it.
            panel.bringToFront();
            if (panel.topMostView != null) {
                panel.topMostView.bringToFront();
            }
            if (panel.touchListener != null) {
                panel.touchListener.onTouchDown();
            }
        }

        MotionEvent screenEvent = MotionEvent.obtain(event);
        screenEvent.setLocation(event.getRawX(), event.getRawY());
        boolean handled = panel.gestureDetector.onTouchEvent(screenEvent);
        screenEvent.recycle();
        // A drag that ends without a fling settles the panel at its nearer end.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            panel.post(panel.openRunnable);
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (panel.touchListener != null) {
                panel.touchListener.onTouchUp();
            }
        }
        return true;
    }
}
