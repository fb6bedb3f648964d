package ee.dalnorix.drararex.presentation.view.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gestures on a SlidingPanel's handle: a press gets the panel ready to move (state 1), a drag
 * moves it (state 4), a fling (state 5) or a tap lets it run to an end.
 */
public final class PanelGestureListener implements GestureDetector.OnGestureListener {

    public final SlidingPanel panel;
    public float scrollX;
    public float scrollY;

    public PanelGestureListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        SlidingPanel panel = this.panel;
        // Only a panel at rest (state 3) starts a gesture.
        if (panel.animationState != 3) {
            return false;
        }
        panel.animationState = 1;
        panel.closing = panel.isOpen();
        if (!panel.closing) {
            // A closed panel shows its content shifted by its full size, so it still looks closed.
            panel.translationApplied = false;
            panel.setContentVisibility(View.VISIBLE);
        }
        // A drag starts from where the panel is now.
        scrollX = panel.getTranslationX();
        scrollY = panel.getTranslationY();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        SlidingPanel panel = this.panel;
        panel.animationState = 5;
        panel.slideOffset = panel.orientation == 1 ? velocityY : velocityX;
        panel.post(panel.openRunnable);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        SlidingPanel panel = this.panel;
        panel.animationState = 4;
        float trackX = 0;
        float trackY = 0;
        // The panel follows the finger between open (0) and closed (its full size, negative for
        // positions 0 and 2).
        if (panel.orientation == 1) {
            scrollY -= distanceY;
            trackY = panel.panelPosition == 0
                    ? Math.min(Math.max(scrollY, -panel.panelHeight), 0)
                    : Math.min(Math.max(scrollY, 0), panel.panelHeight);
        } else {
            scrollX -= distanceX;
            trackX = panel.panelPosition == 2
                    ? Math.min(Math.max(scrollX, -panel.panelWidth), 0)
                    : Math.min(Math.max(scrollX, 0), panel.panelWidth);
        }
        if (trackX != panel.collapsedX || trackY != panel.collapsedY) {
            panel.collapsedX = trackX;
            panel.collapsedY = trackY;
            panel.applyPendingTranslation();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap opens a closed panel and closes an open one.
        panel.post(panel.openRunnable);
        return true;
    }
}
