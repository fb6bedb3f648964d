/*
 * Autocomplete text field whose suggestion dropdown is sized to the number of matches, capped at
 * maxDropDownRows rows of dropDownRowHeight each. When it has no hint of its own, it passes the
 * hint of an enclosing TextInputLayout to the input method.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public final class BaseAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Both constructors set these to 3 rows and 45. The height goes straight to setDropDownHeight,
     * so it is in raw pixels and not density-scaled.
     */
    public int maxDropDownRows;
    public int dropDownRowHeight;

    public BaseAutoCompleteTextView(Context context) {
        super(context);
        this.maxDropDownRows = 3;
        this.dropDownRowHeight = 45;
    }

    @Override
    public void onFilterComplete(int count) {
        super.onFilterComplete(count);
        // The height is min(count, maxDropDownRows) * dropDownRowHeight. With the defaults, 5
        // matches give 3 * 45 = 135, and 0 matches give a height of 0.
        int i = this.maxDropDownRows;
        if (count <= i) {
            i = count;
        }
        setDropDownHeight(i * this.dropDownRowHeight);
    }

    public final void setDropDownRowHeight(int rowHeightPixels) {
        this.dropDownRowHeight = rowHeightPixels;
    }

    public final void setMaxDropDownRows(int rowsLimit) {
        this.maxDropDownRows = rowsLimit;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Runs only when a connection exists and the editor info has no hint. The loop climbs
        // parents until it finds a TextInputLayout or runs out of parents, and hintText stays null
        // if none is found.
        if (!(ic == null || outAttrs.hintText != null)) {
            ViewParent parent = getParent();
            while (parent != null && !(parent instanceof TextInputLayout)) {
                parent = parent.getParent();
            }
            if (parent instanceof TextInputLayout) {
                outAttrs.hintText = ((TextInputLayout) parent).getHint();
            }
        }
        return ic;
    }

    public BaseAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxDropDownRows = 3;
        this.dropDownRowHeight = 45;
    }
}
