/*
 * Queues RateTask runs on a background executor. promptRate passes an Activity with 1, and
 * setEvent passes any Context with 3.
 */
package app.rater;

import android.app.Activity;
import android.content.Context;

import app.core.BackgroundExecutor;

public abstract class RatePrompts {
    public static void promptRate(Activity context) {
        BackgroundExecutor.executeOnBackground(new RateTask(context, 1));
    }

    public static void setEvent(Context context) {
        BackgroundExecutor.executeOnBackground(new RateTask(context, 3));
    }
}
