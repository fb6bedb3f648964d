/*
 * Text view that lays itself out at most once after construction and always reports that it cannot
 * scroll horizontally.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LayoutOnceTextView extends AppCompatTextView {

    public boolean layoutRequested = false;

    public LayoutOnceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutOnceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false for both negative and positive directions, whatever the width of the text.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public void requestLayout() {
        // Only the first request passes. Later text changes won't resize the view, because the
        // flag is never cleared.
        if (!this.layoutRequested) {
            super.requestLayout();
        }
        this.layoutRequested = true;
    }
}
