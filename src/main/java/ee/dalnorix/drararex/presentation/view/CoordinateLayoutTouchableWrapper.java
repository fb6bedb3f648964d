/*
 * Coordinator layout that passes each touch event to a settable callback and then dispatches it as
 * usual. The two-argument constructor delegates to the three-argument one with a zero default
 * style attribute.
 */
package ee.dalnorix.drararex.presentation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.jvm.functions.Function1;

/**
 * Coordinator layout that reports every touch event to an optional callback
 * before dispatching it as usual.
 */
public final class CoordinateLayoutTouchableWrapper extends CoordinatorLayout {

    /**
     * Raw Kotlin function that receives the MotionEvent; null turns reporting off.
     */
    public Function1 touchListener;

    public CoordinateLayoutTouchableWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            // The callback's return value is ignored, so it can observe a touch but never consume
            // it.
            touchListener.invoke(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public final void setOnTouch(Function1 listener) {
        touchListener = listener;
    }

    public CoordinateLayoutTouchableWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
