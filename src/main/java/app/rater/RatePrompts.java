package app.rater;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.w_2;

import app.core.BackgroundExecutor;

/**
 * Static entry points only; both hand their work to the background executor and return at once.
 */
public abstract class RatePrompts {
    public static void promptRate(Activity context) {
        BackgroundExecutor.executeOnBackground(new androidx.core.app.a_2(context, 1));
    }

    public static void setEvent(Context context) {
        BackgroundExecutor.executeOnBackground(new w_2(context, 3));
    }
}
