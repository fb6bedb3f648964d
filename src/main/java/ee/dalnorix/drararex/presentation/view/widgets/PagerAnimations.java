package ee.dalnorix.drararex.presentation.view.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Moves a ViewPager2 to a page with an animation of a chosen length, by a fake drag of one page
 * width per page to go.
 */
public final class PagerAnimations {

    private PagerAnimations() {
    }

    public static void setCurrentItem(ViewPager2 pager, int item, long duration, int pagePxWidth) {
        int pages = item - pager.getCurrentItem();
        if (pages == 0) {
            return;
        }
        if (pagePxWidth <= 0 || !pager.beginFakeDrag()) {
            pager.setCurrentItem(item, false);
            return;
        }
        int pxToDrag = pagePxWidth * pages;
        ValueAnimator animator = ValueAnimator.ofInt(0, pxToDrag);
        int[] previous = new int[1];
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // a drag to the left moves to the next page, so the offset is negative
            pager.fakeDragBy(-(value - previous[0]));
            previous[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (pager.isFakeDragging()) {
                    pager.endFakeDrag();
                }
                if (pager.getCurrentItem() != item) {
                    pager.setCurrentItem(item, false);
                }
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
    }
}
