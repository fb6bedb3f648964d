/*
 * Gesture listener that forwards each confirmed single tap's MotionEvent to the supplied function
 * and reports the tap as consumed. Only single taps are handled; other gestures keep the
 * SimpleOnGestureListener defaults.
 */
package app.trip.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SingleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final kotlin.jvm.functions.Function1 onSingleTap;

    public SingleTapGestureListener(kotlin.jvm.functions.Function1 onSingleTap) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSingleTap, "onSingleTap");
        this.onSingleTap = onSingleTap;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        super.onSingleTapConfirmed(e);
        onSingleTap.invoke(e);
        return true;
    }
}
