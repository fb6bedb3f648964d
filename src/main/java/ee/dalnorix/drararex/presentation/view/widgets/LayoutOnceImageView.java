/*
 * Image view that lets only the first requestLayout after construction through and drops every
 * later one.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LayoutOnceImageView extends AppCompatImageView {

    /**
     * Set on the first call and never cleared. This initializer runs after the superclass
     * constructor returns, so requests made during construction don't count.
     */
    public boolean layoutRequested = false;

    public LayoutOnceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutOnceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
