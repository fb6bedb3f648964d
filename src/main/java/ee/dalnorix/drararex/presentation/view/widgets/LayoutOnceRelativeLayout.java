/*
 * RelativeLayout that forwards its first requestLayout after construction and ignores every later
 * one.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LayoutOnceRelativeLayout extends RelativeLayout {

    /**
     * The initializer runs after the superclass constructor, so any request made during
     * construction passes through and the flag is then reset to false.
     */
    public boolean layoutRequested = false;

    public LayoutOnceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutOnceRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        if (!this.layoutRequested) {
            super.requestLayout();
        }
        this.layoutRequested = true;
    }
}
