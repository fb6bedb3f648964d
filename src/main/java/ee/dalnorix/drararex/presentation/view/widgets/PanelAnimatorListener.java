package ee.dalnorix.drararex.presentation.view.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a SlidingPanel's open or close run: the panel is at rest again (state 3), a closed panel
 * hides its content and goes back to its resting place, and the panel listener is told.
 */
public final class PanelAnimatorListener extends AnimatorListenerAdapter {

    public final SlidingPanel panel;

    public PanelAnimatorListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        panel.animationState = 2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SlidingPanel panel = this.panel;
        panel.animationState = 3;
        if (panel.closing) {
            panel.setContentVisibility(View.GONE);
            if (panel.orientation == 1) {
                panel.setTranslationY(0);
            } else {
                panel.setTranslationX(0);
            }
            // The next opening shifts the content by its full size first.
            panel.translationApplied = false;
        }
        panel.notifyPanelState();
    }
}
