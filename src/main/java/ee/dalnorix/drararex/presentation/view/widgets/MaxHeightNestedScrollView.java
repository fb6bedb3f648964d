/*
 * Nested scroll view whose measured height can be capped at maxHeight pixels through setMaxHeight.
 * A value of 0, the default, or any negative value leaves normal measuring untouched.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MaxHeightNestedScrollView extends NestedScrollView {
    public int maxHeight;

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int _heightMeasureSpec = heightMeasureSpec;
        // The parent's height spec is replaced, not combined. With maxHeight 300, a parent spec of
        // EXACTLY 800 becomes AT_MOST 300, and a parent spec of AT_MOST 200 also becomes AT_MOST
        // 300, which lets the view grow past the parent's limit.
        if (maxHeight > 0) {
            _heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, _heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
