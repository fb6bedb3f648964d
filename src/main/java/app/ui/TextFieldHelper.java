package app.ui;

import android.widget.TextView;

import ee.dalnorix.drararex.R;

/**
 * Holds the API 23 form of setTextAppearance, so callers reach it only on API 23 and later.
 */
public abstract class TextFieldHelper {
    public static void apply(TextView textView) {
        textView.setTextAppearance(R.style.ValueTextMedium);
    }
}
