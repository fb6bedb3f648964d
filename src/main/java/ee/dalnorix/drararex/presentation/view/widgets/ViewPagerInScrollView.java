/*
 * ViewPager that can stop paging by touch and can stretch page-change animations by swapping in
 * its own scroller through reflection. Unless set to full screen, it sizes its height to its
 * tallest attached page so it fits inside a scroll view.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager in ScrollView widget.
 * <p/>
 * It allows to toggle the swipe feature and set the height automatically.
 */
public class ViewPagerInScrollView extends ViewPager {

    private boolean allowSwipe;
    private boolean fullScreen;
    private DurationScroller slowScroller;

    public ViewPagerInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowSwipe = true;
        fullScreen = false;
    }

    /**
     * Replaces the ViewPager scroller with one whose scroll duration can be scaled.
     */
    public void initSlowScroller() {
        // When a field lookup fails, the exception is swallowed and slowScroller stays null.
        // setScrollDurationFactor then does nothing and the default scroller stays in use.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            Interpolator sInterpolator = new DecelerateInterpolator();
            slowScroller = new DurationScroller(getContext(), sInterpolator);
            // It starts at factor 1.0, the unchanged duration, until setScrollDurationFactor
            // changes it.
            slowScroller.setDurationFactor(1.0);
            mScroller.set(this, slowScroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // Do nothing
        }
    }

    final class DurationScroller extends Scroller {

        private double durationFactor = 2.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setDurationFactor(double factor) {
            durationFactor = factor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Each ViewPager scroll duration is multiplied and then truncated, e.g. 600 ms with
            // factor 2.5 gives 1500 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With swiping off, both handlers return false, which leaves the touches to child views
        // and to parents such as an enclosing scroll view.
        if (allowSwipe) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (allowSwipe) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setAllowSwipe(boolean allowSwipe) {
        this.allowSwipe = allowSwipe;
    }

    public void setScrollDurationFactor(double scrollFactor) {
        if (slowScroller != null) {
            slowScroller.setDurationFactor(scrollFactor);
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Full screen keeps the size from the first measure pass.
        if (!fullScreen) {

            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each attached page is measured with unspecified height to get its natural
                // height, and the largest wins. For example, pages of 300, 450 and 200 px give
                // 450, and with no pages the height is 0.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // Measuring again with that exact height makes the pager and its pages take it.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
