/*
 * Number picker that restyles its text entry field. Each addView overload adds the child as usual,
 * then calls styleEditText. That method gives any EditText child a text size of 22 and the
 * clr_txt_grey_medium color, and keeps a reference to it for getEditText.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ee.dalnorix.drararex.R;

import app.resources.ColorResources;

public class NumberPicker extends android.widget.NumberPicker {

    /**
     * This field has no initializer, so a value set by addView while the superclass constructor
     * runs is kept. It is null until an EditText child is added, and the last one added wins.
     */
    public EditText editText;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void styleEditText(View view) {
        if (view instanceof EditText) {
            editText = (EditText) view;
            // A plain number passed to setTextSize is read as scaled pixels (sp).
            editText.setTextSize(22);
            editText.setTextColor(ColorResources.getColor(getContext(), R.color.clr_txt_grey_medium));
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    public EditText getEditText() {
        return editText;
    }
}
