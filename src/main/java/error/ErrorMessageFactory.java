package error;

import android.content.Context;

import ee.dalnorix.drararex.R;

/**
 * The text a screen shows for an error: the exception's own message, or the general error text
 * when it has none.
 */
public abstract class ErrorMessageFactory {
    public static String create(Context context, Exception exception) {
        String message = exception.getLocalizedMessage();
        if (message == null || message.isEmpty()) {
            return context.getString(R.string.str_title_error);
        }
        return message;
    }
}
