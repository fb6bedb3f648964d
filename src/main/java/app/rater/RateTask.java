package app.rater;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import ee.dalnorix.drararex.R;

/**
 * Background work of the rate prompt, chosen by kind, on the "settings.rater" preferences that
 * RateDialogClickListener writes. Kind 1 shows the rate dialog on the activity's UI thread once
 * enough events were counted, unless the user already rated or dismissed it. Kind 3 counts one
 * event.
 */
public final class RateTask implements Runnable {

    // New trips counted before the dialog is offered.
    public static final long EVENTS_BEFORE_PROMPT = 5;

    public final Context context;
    public final int kind;

    public RateTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        SharedPreferences preferences = context.getSharedPreferences("settings.rater", 0);
        switch (kind) {
            case 1: {
                if (preferences.getBoolean("rate_clicked", false)
                        || preferences.getBoolean("dismissed_clicked", false)
                        || preferences.getLong("event_count", 0) < EVENTS_BEFORE_PROMPT) {
                    return;
                }
                Activity activity = (Activity) context;
                activity.runOnUiThread(new RateTask(activity, 2));
                return;
            }
            case 2: {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.str_rate_title)
                        .setMessage(R.string.str_rate_message)
                        .setPositiveButton(R.string.str_rate_now, new RateDialogClickListener(activity, 0))
                        .setNegativeButton(R.string.str_rate_no, new RateDialogClickListener(activity, 1))
                        .setNeutralButton(R.string.str_rate_later, new RateDialogClickListener(activity, 2))
                        .show();
                return;
            }
            default: {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putLong("event_count", preferences.getLong("event_count", 0) + 1);
                edit.commit();
                return;
            }
        }
    }
}
