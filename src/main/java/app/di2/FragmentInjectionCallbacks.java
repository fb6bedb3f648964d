/*
 * Fragment lifecycle hook that injects fragments that are ReportsView instances as they are
 * created; it does nothing to other fragments.
 */
package app.di2;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentInjectionCallbacks extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentCreated(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f,  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        // onFragmentCreated runs after the fragment's onCreate has returned, so the injected
        // fields are not yet set while onCreate runs.
        if (f instanceof ReportsView) dagger.android.support.AndroidSupportInjection.inject(f);
    }
}
