package app.billing;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Gives each activity its own reports billing, made on first request and kept until the activity
 * is gone.
 */
public abstract class BillingProvider {

    private static final Map<Activity, ReportsBilling> billings = new WeakHashMap<>();

    public static synchronized ReportsBilling getBilling(Activity activity) {
        ReportsBilling billing = billings.get(activity);
        if (billing == null) {
            billing = new ReportsBilling(activity);
            billings.put(activity, billing);
        }
        return billing;
    }

    static synchronized void release(Activity activity) {
        billings.remove(activity);
    }
}
