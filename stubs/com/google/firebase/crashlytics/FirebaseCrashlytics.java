/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the
 * registries reached here do not serve. Only the members the app calls. Recorded exceptions go to
 * the log, nowhere else.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Logs a non-fatal exception. */
    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "Non-fatal exception", throwable);
    }
}
