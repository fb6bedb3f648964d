/*
 * Shows or hides the soft keyboard through the input method service, using the held view for its
 * window token or as a starting point for finding focus; with a null view both calls do nothing.
 */
package app.report;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    public View view;

    public KeyboardHelper(View view) {
        this.view = view;
    }

    public void hideKeyboard() {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        if (view != null) {
            View viewToFocus = view;

            // For a non-text view, the currently focused view in the window takes its place; a
            // text editor instead requests focus itself.
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                View rootView = view.getRootView();
                viewToFocus = rootView.findFocus();
            } else {
                view.requestFocus();
            }

            if (viewToFocus == null) {
                viewToFocus = view.getRootView().findViewById(android.R.id.content);
            }

            if (viewToFocus != null && viewToFocus.hasWindowFocus()) {
                // Posting defers the request until after the current message is handled.
                View target = viewToFocus; viewToFocus.post(() -> ((InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(target, 0));
            }
        }
    }

    public KeyboardHelper() {
    }
}
