/*
 * Reacts to LiveData updates for the reports screen, with kind choosing what each incoming
 * Resource updates: 0 the company filter, 1 the selected car, 2 the reason list, 3 the name-value
 * pairs followed by a spinner refresh, and any other kind the progress bar and error message. Only
 * resources with SUCCESS status feed data into the fragment's reportsData, which must be set
 * before any update or the Intrinsics check throws. Each call returns Unit.
 */
package app.report;

import app.data.Car;
import app.data.Car2;
import app.data.TripTemplate;
import app.databinding.ReportsFragmentBinding;
import app.resource.Resource;
import app.resource.ResponseStatus;

import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReportsObserver implements Function1 {
    /**
     * Fixed at construction; any value above 3 takes the progress branch.
     */
    public final int kind;
    public final ReportsFragment2 fragment;

    public ReportsObserver(ReportsFragment2 reportsFragment, int kind) {
        this.kind = kind;
        this.fragment = reportsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ReportFilterState reportFilterState;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Resource resource = (Resource) obj;
                Car2 company = null;
                if (resource != null) {
                    ReportsFragmentFactory reportsFragmentFactory = ReportsFragment2.companion;
                    // A non-success resource counts as no company.
                    if (resource.getStatus() != ResponseStatus.SUCCESS) {
                        resource = null;
                    }
                    company = resource != null ? (Car2) resource.get() : null;
                }
                ReportFilterState reportFilterState2 = this.fragment.reportsData;
                if (reportFilterState2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    // throwUninitializedPropertyAccessException always throws, so
                    // reportFilterState is never left null when used.
                    reportFilterState = null;
                } else {
                    reportFilterState = reportFilterState2;
                }
                // Unlike the car branch, a missing or non-success resource clears the company,
                // because null is passed on.
                reportFilterState.setCompany(company);
                return unit;
            case 1:
                Resource resource2 = (Resource) obj;
                ReportsFragmentFactory reportsFragmentFactory2 = ReportsFragment2.companion;
                if (resource2 != null) {
                    if (resource2.getStatus() != ResponseStatus.SUCCESS) {
                        resource2 = null;
                    }
                    Car car = resource2 != null ? (Car) resource2.get() : null;
                    // A missing or non-success result leaves the previously selected car in place.
                    if (car != null) {
                        ReportFilterState reportFilterState3 = this.fragment.reportsData;
                        if (reportFilterState3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("data");
                            reportFilterState3 = null;
                        }
                        reportFilterState3.setCar(car);
                    }
                }
                return unit;
            case 2:
                Resource resource3 = (Resource) obj;
                ReportsFragmentFactory reportsFragmentFactory3 = ReportsFragment2.companion;
                if (resource3 != null) {
                    if (resource3.getStatus() != ResponseStatus.SUCCESS) {
                        resource3 = null;
                    }
                    if (resource3 != null) {
                        List<TripTemplate> list = (List) resource3.get();
                        // Only a non-null list from a successful resource replaces the reasons;
                        // otherwise the old list stays.
                        if (list != null) {
                            ReportFilterState reportFilterState4 = this.fragment.reportsData;
                            if (reportFilterState4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("data");
                                reportFilterState4 = null;
                            }
                            reportFilterState4.setReasons(list);
                        }
                    }
                }
                return unit;
            case 3:
                Resource resource4 = (Resource) obj;
                ReportsFragmentFactory reportsFragmentFactory4 = ReportsFragment2.companion;
                if (resource4 != null) {
                    if (resource4.getStatus() != ResponseStatus.SUCCESS) {
                        resource4 = null;
                    }
                    if (resource4 != null) {
                        // Passed on as a raw list; its element type is not checked here.
                        List list2 = (List) resource4.get();
                        if (list2 != null) {
                            ReportFilterState reportFilterState5 = this.fragment.reportsData;
                            if (reportFilterState5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("data");
                                reportFilterState5 = null;
                            }
                            reportFilterState5.setNameValuePairsList(list2);
                        }
                    }
                }
                // Runs whatever the resource held, even when it was null or unsuccessful, so the
                // spinners are rebuilt from the current state on every update.
                this.fragment.populateSpinners();
                return unit;
            default:
                Resource restResponse = (Resource) obj;
                ReportsFragmentFactory reportsFragmentFactory5 = ReportsFragment2.companion;
                // A null resource gives a null status, which becomes -1 and so hides the progress
                // bar.
                ResponseStatus status = restResponse != null ? restResponse.getStatus() : null;
                int mapped;
                if (status == null) {
                    mapped = -1;
                } else {
                    // Per the WhenMappings table, ordinal 2 gives 1, ordinal 1 gives 2, and other
                    // ordinals give 0; for example, ordinal 0 maps to 0 and takes the hiding
                    // branch.
                    mapped = WhenMappings.statusMapping[status.ordinal()];
                }
                // A mapped value of 1 shows the bar, 2 hides it and reports the error, and
                // anything else only hides it.
                if (mapped == 1) {
                    ReportsFragmentBinding reportsFragmentBinding = this.fragment.binding;
                    if (reportsFragmentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        reportsFragmentBinding = null;
                    }
                    // 0 is View.VISIBLE, shown while mapped equals 1.
                    reportsFragmentBinding.progressBar.setVisibility(0);
                } else if (mapped != 2) {
                    ReportsFragmentBinding reportsFragmentBinding2 = this.fragment.binding;
                    if (reportsFragmentBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        reportsFragmentBinding2 = null;
                    }
                    // 4 is View.INVISIBLE, so the bar keeps its layout space while hidden.
                    reportsFragmentBinding2.progressBar.setVisibility(4);
                } else {
                    ReportsFragmentBinding reportsFragmentBinding3 = this.fragment.binding;
                    if (reportsFragmentBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        reportsFragmentBinding3 = null;
                    }
                    reportsFragmentBinding3.progressBar.setVisibility(4);
                    ReportsFragment2 reportsFragment = this.fragment;
                    // restResponse is non-null here, because a null one maps to -1; its error is
                    // cast to Exception before display.
                    reportsFragment.showErrorMessage((Exception) restResponse.getError());
                }
                return unit;
        }
    }
}
