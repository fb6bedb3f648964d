package app.di2;

import android.os.Bundle;

import oe.Intrinsics;

public final class FragmentInjectionCallbacks extends androidx.fragment.app.h1_2 {
    @Override
    public void onFragmentCreated(androidx.fragment.app.n1_2 fm, androidx.fragment.app.i0_2 f,  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        // Only ReportsView fragments are injected here. All other fragments pass through
        // unchanged.
        if (f instanceof ReportsView) fa.a_2.inject(f);
    }
}
