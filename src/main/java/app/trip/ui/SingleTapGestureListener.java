package app.trip.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports only confirmed single taps, which means taps that GestureDetector has ruled out as part
 * of a double tap.
 */
public final class SingleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ne.l_2 onSingleTap;

    public SingleTapGestureListener(ne.l_2 onSingleTap) {
        oe.o_2.checkNotNullParameter(onSingleTap, "onSingleTap");
        this.onSingleTap = onSingleTap;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        oe.o_2.checkNotNullParameter(e, "e");
        super.onSingleTapConfirmed(e);
        onSingleTap.invoke(e);
        // Returning true consumes the tap.
        return true;
    }
}
