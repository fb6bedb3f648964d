/*
 * Activity lifecycle hook for injection. When an activity is created, it is injected through
 * Dagger if it implements HasAndroidInjector. If it is a FragmentActivity, a new
 * FragmentInjectionCallbacks is registered on its support FragmentManager with recursive set to
 * true, which also covers nested child fragments. Each creation, including a recreated activity,
 * registers its own hook. The other callbacks only check their arguments for null.
 */
package app.di2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InjectionActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity,  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The activity is injected before its fragment hook is registered. Activities without
        // HasAndroidInjector skip this step but still get the fragment hook.
        if (activity instanceof dagger.android.HasAndroidInjector) dagger.android.AndroidInjection.inject(activity);
        // Fragments of this activity get injected as they are created
        if (activity instanceof FragmentActivity) ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentInjectionCallbacks(), true);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,  Bundle outState) {
        // outState must also be non-null here, otherwise the check throws.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
