/*
 * Text view with images that forwards only its first requestLayout after construction and always
 * reports that it cannot scroll horizontally.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class LayoutOnceTextViewWithImages extends TextViewWithImages {

    public boolean layoutRequested = false;

    public LayoutOnceTextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutOnceTextViewWithImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false for every direction, regardless of content width.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public void requestLayout() {
        // Later calls are dropped for good, so content changes after the first layout keep the old
        // size.
        if (!this.layoutRequested) {
            super.requestLayout();
        }
        this.layoutRequested = true;
    }
}
