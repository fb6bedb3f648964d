/*
 * ConstraintLayout that implements Checkable by keeping a boolean. While checked, it merges
 * CheckedStateConstants.checkedState into its drawable state, so state-list drawables on it can
 * follow selection. setChecked and toggle both refresh the drawable state, so a change shows at
 * once.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CheckableConstraintLayout extends ConstraintLayout implements Checkable {

    public boolean checked;

    public CheckableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one slot more than the caller needs, so the merged checked state fits into the
        // returned array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            View.mergeDrawableStates(drawableState, CheckedStateConstants.checkedState);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    public CheckableConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
