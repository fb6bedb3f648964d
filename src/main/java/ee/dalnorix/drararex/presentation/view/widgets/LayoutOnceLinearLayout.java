/*
 * LinearLayout that forwards only its first requestLayout after construction and drops all later
 * ones, so it never re-lays itself out afterwards.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LayoutOnceLinearLayout extends LinearLayout {

    public boolean layoutRequested = false;

    public LayoutOnceLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutOnceLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        // Once the flag is true, nothing resets it, so later size or content changes won't
        // re-measure this layout.
        if (!this.layoutRequested) {
            super.requestLayout();
        }
        this.layoutRequested = true;
    }
}
