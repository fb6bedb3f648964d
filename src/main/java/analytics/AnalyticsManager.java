/*
 * Holds one process-wide AnalyticsManager that passes analytics events and listener registrations
 * to a connector object. getInstance creates it lazily, using double-checked locking on the
 * volatile instance field. Later calls return the same object whatever arguments they pass.
 * logEvent sends an event to the connector only after three static checks in s7.b_2 pass.
 * registerAnalyticsConnectorListener keeps at most one wrapper per origin in a concurrent map.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.c3_2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;

import p7.i_2;

import analytics.a_2;
import analytics.b_2;
import analytics.c_2;

import s8.e_2;

import u7.r_2;

public final class AnalyticsManager implements c_2 {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    public static volatile AnalyticsManager instance;

    public final v5.b_2 connector;
    /**
     * Maps each origin to the wrapper created for it; only "fiam" and "clx" are ever stored.
     */
    public final ConcurrentHashMap<String, Object> listeners;

    public AnalyticsManager(@NonNull v5.b_2 connector) {
        Preconditions.checkNotNull(connector);
        this.connector = connector;
        this.listeners = new ConcurrentHashMap();
    }

    @NonNull
    public static c_2 getInstance(
            @NonNull i_2 appInfo,
            @NonNull Context context,
            @NonNull r8.d_2 eventBroker) {

        // These checks run on every call, even after the instance exists and the arguments go
        // unused.
        Preconditions.checkNotNull(appInfo);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(eventBroker);
        Preconditions.checkNotNull(context.getApplicationContext());

        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {

                    Bundle bundle = new Bundle(1);

                    if (appInfo.isDefaultApp()) {
                        // runs the handler on the publishing thread
                        Executor executor = Runnable::run;
                        DefaultAppSubscriber subscriber = new DefaultAppSubscriber();
                        ((r_2) eventBroker).subscribe(p7.b_2.class, executor, subscriber);
                        // For a non-default app the bundle stays empty and no subscriber is
                        // registered.
                        bundle.putBoolean("dataCollectionDefaultEnabled", appInfo.isDataCollectionDefaultEnabled());
                    }

                    instance = new AnalyticsManager(c3_2.zzg(context, null, null, null, bundle).zzd());
                }
            }
        }

        return instance;
    }

    public void logEvent(
            @NonNull String origin,
            @NonNull String name,
            @Nullable Bundle params) {

        // A null params becomes an empty bundle, so the checks and the connector receive a
        // non-null bundle.
        if (params == null) {
            params = new Bundle();
        }

        // If any of the three checks fails, the event is dropped without any error.
        if (s7.b_2.zzd(origin)
                && s7.b_2.zzb(name, params)
                && s7.b_2.zza(origin, name, params)) {
            // Example: origin "clx" with name "_ae" gets "_r" = 1 added, which also changes the
            // caller's bundle when one was passed in.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                params.putLong("_r", 1L);
            }
            connector.logEvent(origin, name, params);
        }

    }

    @Nullable
    public a_2 registerAnalyticsConnectorListener(
            @NonNull String origin,
            @NonNull b_2 listener) {

        Preconditions.checkNotNull(listener);
        // Only don't register the listener if the origin is already known and a listener already
        // exists
        if (s7.b_2.zzd(origin) &&
                (origin.isEmpty() ||
                        !listeners.containsKey(origin) ||
                        listeners.get(origin) == null)) {

            Object object = null;
            // Any other origin leaves object null, so nothing is stored and null is returned.
            if ("fiam".equals(origin)) {
                object = new s7.d_2(connector, listener);
            } else if ("clx".equals(origin)) {
                object = new s7.f_2(connector, listener);
            }

            if (object != null) {
                // A second registration for the same origin then fails the key check above and
                // returns null.
                listeners.put(origin, object);
                return new e_2();
            }
        }
        return null;
    }

}
