/*
 * Logs a screen_view event to Firebase Analytics through one shared instance, with the given
 * screen name and the simple name of the passed class.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ScreenTracker {

    public static final ScreenTracker instance = new ScreenTracker();

    public static ScreenTracker getInstance() {
        return instance;
    }

    public void sendScreenName(Activity activity, String screenName, Class<?> clazz) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // getSimpleName drops the package, so same-named classes in different packages log the
        // same value.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, clazz.getSimpleName());
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
