/*
 * Abstract data-binding base for the reports screen. It holds typed references to the screen's
 * views plus three layout variables: the report view model, the filter state and the fragment. The
 * constructor receives the layout's views and keeps a subset of them as public final fields. The
 * setters are abstract, so a concrete binding implements them, while the getters only return the
 * stored variable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.report.ReportFilterState;
import app.report.ReportViewModel;

import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

public abstract class ReportsFragmentBinding extends ViewDataBinding {

    /**
     * The field order differs from the constructor order. Each field is set from the parameter of
     * the same name, except the three spinners, which are stored under different names.
     */
    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final Button exportButton;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView elevationLabel;
    @NonNull
    public final TextView elevationText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ConstraintLayout filterLayout;
    @NonNull
    public final ImageView chartIcon;
    @NonNull
    public final LinearLayout chartContainer;
    @NonNull
    public final ImageView summaryIcon;
    @NonNull
    public final LinearLayout summaryContainer;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final ConstraintLayout tripLayout;
    @NonNull
    public final LinearLayout tripContainer;
    @NonNull
    public final LinearLayout elevationContainer;
    @NonNull
    public final LinearLayout statsContainer;
    @NonNull
    public final LinearLayout minContainer;
    @NonNull
    public final ConstraintLayout statsLayout;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final TextView minText;
    @NonNull
    public final Spinner reportTypeSpinner;
    @NonNull
    public final Spinner reportPeriodSpinner;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ImageButton refreshButton;
    @NonNull
    public final Spinner reportTankSpinner;
    @NonNull
    public final ConstraintLayout summaryUnitLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout tankLayout;
    @NonNull
    public final ConstraintLayout tripTypeLayout;
    @NonNull
    public final TextView noDataText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView speedText;
    // variables
    public ReportViewModel mReportsViewModel;
    /**
     * Layout variables; each stays null until assigned, and the getters return it unchanged.
     */
    public ReportFilterState mReportsData;
    public ReportsFragment2 mFragment;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable objects this
     * binding can watch. headerContainer, subtitleText, headerTitleText, headerLayout,
     * summaryText, summaryUnitText, placeholderText, unitText and summaryLabel are accepted but
     * not stored.
     */
    public ReportsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout headerContainer
        , TextView subtitleText
        , TextView headerTitleText
        , ConstraintLayout headerLayout
        , ConstraintLayout summaryUnitLayout
        , TextView summaryText
        , TextView summaryUnitText
        , TextView placeholderText
        , TextView unitText
        , TextView summaryLabel
        , ImageView summaryIcon
        , LinearLayout summaryContainer
        , ImageView chartIcon
        , LinearLayout chartContainer
        , ImageButton shareButton
        , TextView dateLabel
        , ConstraintLayout tripLayout
        , LinearLayout tripContainer
        , TextView distanceText
        , TextView durationText
        , ConstraintLayout statsLayout
        , LinearLayout statsContainer
        , TextView speedText
        , TextView elevationText
        , LinearLayout elevationContainer
        , TextView elevationLabel
        , TextView minText
        , LinearLayout minContainer
        , Button exportButton
        , TextView titleText
        , ConstraintLayout filterLayout
        , Spinner periodSpinner
        , ProgressBar progressBar
        , ImageButton refreshButton
        , TextView emptyText
        , ConstraintLayout contentLayout
        , Button retryButton
        , ConstraintLayout tankLayout
        , Spinner tankSpinner
        , ConstraintLayout tripTypeLayout
        , Spinner tripTypeSpinner
        , TextView noDataText
        , ConstraintLayout footerLayout
        ) {
        // The superclass must be set up before any view field is assigned, since it owns the root
        // and the observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryUnitLayout = summaryUnitLayout;
        this.summaryIcon = summaryIcon;
        this.summaryContainer = summaryContainer;
        this.chartIcon = chartIcon;
        this.chartContainer = chartContainer;
        this.shareButton = shareButton;
        this.dateLabel = dateLabel;
        this.tripLayout = tripLayout;
        this.tripContainer = tripContainer;
        this.distanceText = distanceText;
        this.durationText = durationText;
        this.statsLayout = statsLayout;
        this.statsContainer = statsContainer;
        this.speedText = speedText;
        this.elevationText = elevationText;
        this.elevationContainer = elevationContainer;
        this.elevationLabel = elevationLabel;
        this.minText = minText;
        this.minContainer = minContainer;
        this.exportButton = exportButton;
        this.titleText = titleText;
        this.filterLayout = filterLayout;
        // periodSpinner becomes reportPeriodSpinner, tankSpinner becomes reportTankSpinner and
        // tripTypeSpinner becomes reportTypeSpinner; reportTypeSpinner therefore holds the
        // trip-type spinner, not a separate report-type view.
        this.reportPeriodSpinner = periodSpinner;
        this.progressBar = progressBar;
        this.refreshButton = refreshButton;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.retryButton = retryButton;
        this.tankLayout = tankLayout;
        this.reportTankSpinner = tankSpinner;
        this.tripTypeLayout = tripTypeLayout;
        this.reportTypeSpinner = tripTypeSpinner;
        this.noDataText = noDataText;
        this.footerLayout = footerLayout;
    }

    /**
     * The setters have no body here, and the getters below only read the m-prefixed fields.
     * Storing a new value and any rebind it triggers therefore happen in the subclass
     * implementation.
     */
    public abstract void setReportsViewModel(@Nullable ReportViewModel ReportsViewModel);

    public abstract void setReportsData(@Nullable ReportFilterState ReportsData);

    public abstract void setFragment(@Nullable ReportsFragment2 Fragment);

    @Nullable
    public ReportViewModel getReportsViewModel() {
        return mReportsViewModel;
    }

    @Nullable
    public ReportFilterState getReportsData() {
        return mReportsData;
    }

    @Nullable
    public ReportsFragment2 getFragment() {
        return mFragment;
    }
}
