package message;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Builds the snackbars that screens show their short messages in.
 */
public abstract class SnackbarHelper {
    public static Snackbar make(View view, CharSequence text, int duration) {
        return Snackbar.make(view, text, duration);
    }
}
