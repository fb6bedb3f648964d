/*
 * Acts as the Material bottom sheet behavior, except that a NullPointerException thrown while
 * deciding whether to intercept a touch is caught and treated as not intercepting. The no-argument
 * constructor serves code, and the (context, attrs) one serves layout attributes.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {
    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(parent, child, event);
        } catch (NullPointerException e) {
            return false;
        }
    }
}
