/*
 * Handles a rating dialog button whose action is fixed at construction by buttonType. Every branch
 * opens the "settings.rater" preferences and does nothing if the activity is null. Rate opens the
 * app store and sets rate_clicked, dismiss sets dismissed_clicked, and any other value resets
 * event_count to 0. Each branch then sends a matching analytics event.
 */
package app.rater;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.core.AnalyticsEvents;
import app.core.AppStoreOpener;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    // 0: rate, 1: dismiss, anything else: ask again later
    public final int buttonType;
    public final Activity activity;

    public RateDialogClickListener(Activity activity, int buttonType) {
        this.buttonType = buttonType;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The branch depends only on buttonType, not on the index i passed by the dialog, so one
        // instance per button is needed.
        switch (this.buttonType) {
            case 0: {
                Activity activity = this.activity;
                // Mode 0 is private mode. The null check guards against a listener built without
                // an activity.
                SharedPreferences sharedPreferences = activity != null ? activity.getSharedPreferences("settings.rater", 0) : null;
                if (sharedPreferences != null) {
                    // The store is opened before the flag is written.
                    AppStoreOpener.openAppStoreActivity(activity);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("rate_clicked", true);
                    // commit writes synchronously, so the flag is stored before the analytics
                    // event is sent.
                    edit.commit();
                    AnalyticsEvents.sendRateEvent(activity);
                    return;
                }
                return;
            }
            case 1: {
                Activity activity = this.activity;
                SharedPreferences sharedPreferences = activity != null ? activity.getSharedPreferences("settings.rater", 0) : null;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("dismissed_clicked", true);
                    edit.commit();
                    AnalyticsEvents.sendRateDismissedEvent(activity);
                    return;
                }
                return;
            }
            default: {
                Activity activity = this.activity;
                SharedPreferences sharedPreferences = activity != null ? activity.getSharedPreferences("settings.rater", 0) : null;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // No flag is set in this branch. Only event_count is written, as 0.
                    edit.putLong("event_count", 0);
                    edit.commit();
                    AnalyticsEvents.sendRateLaterEvent(activity);
                    return;
                }
                return;
            }
        }
    }
}
