package ee.dalnorix.drararex.presentation.view.widgets;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Runs a SlidingPanel to its open (translation 0) or closed (its full size) end. It is posted, so
 * the content's size and pending offset are known when it runs. After a fling the direction of
 * the fling decides; after a drag the nearer end does.
 */
public final class PanelSettleRunnable implements Runnable {

    public final SlidingPanel panel;

    public PanelSettleRunnable(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        SlidingPanel panel = this.panel;
        int state = panel.animationState;
        boolean vertical = panel.orientation == 1;
        int size = vertical ? panel.panelHeight : panel.panelWidth;
        boolean towardNegative = panel.panelPosition == 0 || panel.panelPosition == 2;
        float closedOffset = towardNegative ? -size : size;
        float current = vertical ? panel.getTranslationY() : panel.getTranslationX();

        if (state == 5) {
            // A fling away from the panel's side opens it, toward its side closes it.
            panel.closing = towardNegative ^ (panel.slideOffset > 0);
        } else if (state == 4) {
            panel.closing = Math.abs(current - closedOffset) < Math.abs(current);
        }
        float target = panel.closing ? closedOffset : 0;

        int duration;
        // handleOnly holds the panel's linearFlying attribute: a fling then runs at its own speed.
        if (state == 5 && panel.handleOnly) {
            duration = Math.max((int) (1000 * Math.abs((target - current) / panel.slideOffset)), 20);
        } else {
            duration = size == 0 ? 0 : (int) (panel.animationDuration * Math.abs(target - current) / size);
        }
        panel.collapsedX = 0;
        panel.collapsedY = 0;

        if (duration == 0) {
            panel.animationEndCallback.onAnimationEnd(null);
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(panel, vertical ? "translationY" : "translationX", current, target);
        animator.setDuration(duration);
        if (state == 5 && panel.handleOnly) {
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.addListener(panel.animationEndCallback);
        animator.start();
    }
}
