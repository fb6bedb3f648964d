/*
 * Creates a reports fragment whose arguments are an empty Bundle, so the fragment's getArguments
 * returns a Bundle rather than null; the marker argument is ignored.
 */
package app.report;

import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReportsFragmentFactory {

    public ReportsFragmentFactory(DefaultConstructorMarker marker) {
    }

    public final ReportsFragment2 newInstance() {
        ReportsFragment2 reportsFragment = new ReportsFragment2();
        reportsFragment.setArguments(new Bundle());

        return reportsFragment;
    }
}
