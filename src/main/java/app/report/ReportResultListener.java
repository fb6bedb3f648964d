/*
 * Handles fragment results for the reports screen, with kind choosing the branch: kind 0 takes a
 * picked period start and then opens a second date-time dialog for the period end, kind 1 stores
 * the picked period end, and any other kind acts on a choice code from a dialog. Each branch reads
 * the fragment's reportsData or viewModel fields, which must already be set, since a null one
 * makes the Intrinsics check throw rather than continue.
 */
package app.report;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.data.ReportParams;
import app.model.DatePeriod;

import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;
import ee.dalnorix.drararex.presentation.view.trips.DateTimeDialog2;

import kotlin.jvm.internal.Intrinsics;

public final class ReportResultListener implements FragmentResultListener {
    /**
     * Chosen at construction and fixed; values other than 0 and 1 all take the default branch.
     */
    public final int kind;
    public final ReportsFragment2 fragment;

    public ReportResultListener(ReportsFragment2 reportsFragment, int kind) {
        this.kind = kind;
        this.fragment = reportsFragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(bundle, "result");
                // A missing key_time yields 0, which becomes the new period start.
                long time = bundle.getLong("key_time", 0L);
                ReportFilterState reportFilterState = this.fragment.reportsData;
                if (reportFilterState == null) {
                    // The call always throws, so the null assignment after it is never reached;
                    // the same holds for every such check below.
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    reportFilterState = null;
                }
                reportFilterState.updatePeriodStart(time);
                ReportFilterState reportFilterState2 = this.fragment.reportsData;
                if (reportFilterState2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    reportFilterState2 = null;
                }
                // The period is read after the start update; checkNotNull requires the period
                // LiveData to hold a value.
                Object value = reportFilterState2.getPeriod().getValue();
                Intrinsics.checkNotNull(value);
                long periodEnd = ((DatePeriod) value).getPeriodEnd();
                ReportFilterState reportFilterState3 = this.fragment.reportsData;
                if (reportFilterState3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    reportFilterState3 = null;
                }
                Object value2 = reportFilterState3.getPeriod().getValue();
                Intrinsics.checkNotNull(value2);
                // The new dialog is given the period end as its first time value and the start as
                // its second, and its answer comes back under the period-end request key.
                BaseActivity.showDialogFragment(this.fragment, DateTimeDialog2.newInstance("reportsFragmentPeriodEndRequestKey", 0, periodEnd, ((DatePeriod) value2).getPeriodStart()), "date_time_dialog_fragment_2");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(bundle, "result");
                ReportFilterState reportFilterState4 = this.fragment.reportsData;
                if (reportFilterState4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    reportFilterState4 = null;
                }
                // As with the start, a missing key_time sets the end to 0.
                reportFilterState4.updatePeriodEnd(bundle.getLong("key_time", 0L));
                return;
            default:
                Intrinsics.checkNotNullParameter(str, "<unused var>");
                Intrinsics.checkNotNullParameter(bundle, "result");
                // Bundle.getInt returns 0 for a missing key, so an absent code opens the sample
                // report.
                int result = bundle.getInt("key_result");
                // Code 1 starts the report purchase, code 0 opens a sample report, and any other
                // code is ignored.
                if (result != 0) {
                    if (result != 1) {
                        return;
                    }
                    ReportViewModel reportViewModel = this.fragment.viewModel;
                    if (reportViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        reportViewModel = null;
                    }
                    BaseActivity baseActivity = this.fragment.getBaseActivity();
                    Intrinsics.checkNotNullExpressionValue(baseActivity, "getBaseActivity(...)");
                    reportViewModel.purchaseReports(baseActivity);
                    return;
                }
                ReportViewModel reportViewModel2 = this.fragment.viewModel;
                if (reportViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    reportViewModel2 = null;
                }
                BaseActivity baseActivity2 = this.fragment.getBaseActivity();
                Intrinsics.checkNotNullExpressionValue(baseActivity2, "getBaseActivity(...)");
                ReportFilterState reportFilterState5 = this.fragment.reportsData;
                if (reportFilterState5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    reportFilterState5 = null;
                }
                BaseActivity baseActivity3 = this.fragment.getBaseActivity();
                Intrinsics.checkNotNullExpressionValue(baseActivity3, "getBaseActivity(...)");
                // The report parameters are built from the current filter state, and the category
                // is read from that same state afterwards.
                ReportParams reportParams = reportFilterState5.generateReportInput(baseActivity3);
                ReportFilterState reportFilterState6 = this.fragment.reportsData;
                if (reportFilterState6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    reportFilterState6 = null;
                }
                reportViewModel2.openSampleReport(baseActivity2, reportParams, reportFilterState6.getReportCategory());
                return;
        }
    }
}
