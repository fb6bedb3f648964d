/*
 * Keeps the views of the reports screen in step with the LiveData of a ReportFilterState, and
 * routes their clicks and spinner choices to the fragment, the filter state or the view model. A
 * setter or a LiveData change ORs a bit into mDirtyFlags under the object's lock and asks for a
 * rebind. executeBindings then takes and clears the bits, and redoes only the view groups whose
 * bits are set: it re-reads each LiveData, registers it again and writes the views. Listeners are
 * fixed objects created in the constructor. They read the three layout variables when an event
 * arrives, and each action is skipped while the variable it needs is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickCallback;
import app.format.FormatUtils;
import app.model.DatePeriod;
import app.model.ExportFormat;
import app.report.ReportDefaults;
import app.report.ReportFilterState;
import app.report.ReportViewModel;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

import navigation.CarsNavigation;

/**
 * Binding for the reports screen (layout fragment_reports). The views follow seven LiveData of
 * the filter state (reportsData); the clicks and spinner choices go to the fragment, the filter
 * state and the view model, which are read when the event arrives, so a new fragment or view
 * model changes no view.
 */
public final class ReportsFragmentBindingImpl extends ReportsFragmentBinding implements ClickCallback.Listener {

    /**
     * Every view but the root is found by its id; the slot is its place in the superclass
     * constructor. Slot 0 is the root, which mapBindings finds by its layout tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // The slot of each id is the index in the bindings array that the private constructor
        // casts and passes to the superclass, so an id and its slot must change together. For
        // example, reports_company_layout is slot 4, which is bindings[4], also kept as
        // companyLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reports_category_layout, 1);
        sViewsWithIds.put(R.id.reports_category_label, 2);
        sViewsWithIds.put(R.id.reports_category_trips_text, 3);
        sViewsWithIds.put(R.id.reports_company_layout, 4);
        sViewsWithIds.put(R.id.reports_car_layout, 5);
        sViewsWithIds.put(R.id.reports_category_fuellings_text, 6);
        sViewsWithIds.put(R.id.reports_company_label, 7);
        sViewsWithIds.put(R.id.reports_car_label, 8);
        sViewsWithIds.put(R.id.reports_file_type_label, 9);
        sViewsWithIds.put(R.id.reports_period_label, 10);
        sViewsWithIds.put(R.id.reports_category_fuellings_icon, 11);
        sViewsWithIds.put(R.id.reports_category_fuellings, 12);
        sViewsWithIds.put(R.id.reports_category_trips_icon, 13);
        sViewsWithIds.put(R.id.reports_category_trips, 14);
        sViewsWithIds.put(R.id.reports_company_clear, 15);
        sViewsWithIds.put(R.id.reports_period_custom_text, 16);
        sViewsWithIds.put(R.id.reports_period_custom_layout, 17);
        sViewsWithIds.put(R.id.reports_file_type_csv, 18);
        sViewsWithIds.put(R.id.reports_file_type_csv_text, 19);
        sViewsWithIds.put(R.id.reports_tank_label, 20);
        sViewsWithIds.put(R.id.reports_file_type_layout, 21);
        sViewsWithIds.put(R.id.reports_file_type_pdf, 22);
        sViewsWithIds.put(R.id.reports_file_type_pdf_text, 23);
        sViewsWithIds.put(R.id.reports_company_name, 24);
        sViewsWithIds.put(R.id.reports_file_type_xls, 25);
        sViewsWithIds.put(R.id.reports_file_type_xls_text, 26);
        sViewsWithIds.put(R.id.reports_car_name, 27);
        sViewsWithIds.put(R.id.reports_main_container, 28);
        sViewsWithIds.put(R.id.reports_open_button, 29);
        sViewsWithIds.put(R.id.reports_trip_type_label, 30);
        sViewsWithIds.put(R.id.reports_period_layout, 31);
        sViewsWithIds.put(R.id.reports_period_spinner, 32);
        sViewsWithIds.put(R.id.reports_progress_bar, 33);
        sViewsWithIds.put(R.id.reports_reasons_clear, 34);
        sViewsWithIds.put(R.id.reports_reasons_names, 35);
        sViewsWithIds.put(R.id.reports_reasons_layout, 36);
        sViewsWithIds.put(R.id.reports_send_button, 37);
        sViewsWithIds.put(R.id.reports_tank_layout, 38);
        sViewsWithIds.put(R.id.reports_tank_spinner, 39);
        sViewsWithIds.put(R.id.reports_trip_type_layout, 40);
        sViewsWithIds.put(R.id.reports_trip_type_spinner, 41);
        sViewsWithIds.put(R.id.reports_reasons_label, 42);
        sViewsWithIds.put(R.id.reports_buttons_layout, 43);
    }

    /* dirty flags: 0x1 to 0x40 the LiveData of reportsData, by local field id (0
       isTripsCategory, 1 fileTypeId, 2 period, 3 carName, 4 companyName, 5 reasonNames,
       6 carTanksCount); 0x80 reportsData, 0x100 fragment, 0x200 reportsViewModel, 0x400 all. */
    private static final long FLAG_IS_TRIPS = 0x1L;
    private static final long FLAG_FILE_TYPE = 0x2L;
    private static final long FLAG_PERIOD = 0x4L;
    private static final long FLAG_CAR_NAME = 0x8L;
    private static final long FLAG_COMPANY_NAME = 0x10L;
    private static final long FLAG_REASON_NAMES = 0x20L;
    private static final long FLAG_TANKS = 0x40L;
    /**
     * These four bits lie above bit 6, the highest that onFieldChange can set, so a LiveData
     * change can never be mistaken for a variable change or a full pass.
     */
    private static final long FLAG_REPORTS_DATA = 0x80L;
    private static final long FLAG_FRAGMENT = 0x100L;
    private static final long FLAG_VIEW_MODEL = 0x200L;
    /**
     * invalidateAll sets this bit alone. executeBindings treats it as a reason to redo every group
     * and to attach all listeners.
     */
    private static final long FLAG_ALL = 0x400L;

    /**
     * Each click callback is created once with a fixed id, and _internalCallbackOnClick switches
     * on that id. The same objects stay attached for the life of the binding.
     */
    public final ClickCallback tripsCategoryCallback;
    public final ClickCallback fuellingsCategoryCallback;
    public final ClickCallback pdfCallback;
    public final ClickCallback xlsCallback;
    public final ClickCallback csvCallback;
    public final ClickCallback customPeriodCallback;
    public final ClickCallback carCallback;
    public final ClickCallback companyCallback;
    public final ClickCallback clearCompanyCallback;
    public final ClickCallback reasonsCallback;
    public final ClickCallback clearReasonsCallback;
    public final ClickCallback openCallback;
    public final ClickCallback sendCallback;
    public final OnItemSelectedImpl periodSelected;
    public final OnItemSelectedImpl tankSelected;
    public final OnItemSelectedImpl tripTypeSelected;

    /**
     * Starts as all ones, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to FLAG_ALL. It is read and written only inside synchronized
     * (this).
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final ConstraintLayout companyLayout;

    /**
     * 44 is the size of the bindings array: the root and the 43 views of the superclass.
     */
    public ReportsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 44-slot array using sViewsWithIds.
        // The null argument passes no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, null, sViewsWithIds));
    }

    private ReportsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData sources, local ids 0 to 6 (see the dirty flags).
        super(bindingComponent, root, 7
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[14]
            , (ImageButton) bindings[15]
            , (TextView) bindings[16]
            , (ConstraintLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (ConstraintLayout) bindings[21]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (LinearLayout) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (LinearLayout) bindings[28]
            , (Button) bindings[29]
            , (TextView) bindings[30]
            , (ConstraintLayout) bindings[31]
            , (Spinner) bindings[32]
            , (ProgressBar) bindings[33]
            , (ImageButton) bindings[34]
            , (TextView) bindings[35]
            , (ConstraintLayout) bindings[36]
            , (Button) bindings[37]
            , (ConstraintLayout) bindings[38]
            , (Spinner) bindings[39]
            , (ConstraintLayout) bindings[40]
            , (Spinner) bindings[41]
            , (TextView) bindings[42]
            , (ConstraintLayout) bindings[43]
            );
        // Refers to the same view that the superclass receives as its fourth view argument.
        // executeBindings uses this field to attach companyCallback.
        companyLayout = (ConstraintLayout) bindings[4];
        // Tags the root view with this binding, so the binding can be found again from the view.
        setRootTag(root);
        // Each id must match a case in _internalCallbackOnClick.
        tripsCategoryCallback = new ClickCallback(this, 1);
        fuellingsCategoryCallback = new ClickCallback(this, 2);
        pdfCallback = new ClickCallback(this, 3);
        xlsCallback = new ClickCallback(this, 4);
        csvCallback = new ClickCallback(this, 5);
        customPeriodCallback = new ClickCallback(this, 6);
        carCallback = new ClickCallback(this, 7);
        clearCompanyCallback = new ClickCallback(this, 8);
        reasonsCallback = new ClickCallback(this, 9);
        clearReasonsCallback = new ClickCallback(this, 10);
        openCallback = new ClickCallback(this, 11);
        sendCallback = new ClickCallback(this, 12);
        companyCallback = new ClickCallback(this, 13);
        // Spinner kinds 1 to 3 select the cases in OnItemSelectedImpl.onItemSelected, where any
        // kind other than 1 or 2 is handled as the trip type.
        periodSelected = new OnItemSelectedImpl(this, 1);
        tankSelected = new OnItemSelectedImpl(this, 2);
        tripTypeSelected = new OnItemSelectedImpl(this, 3);
        // Runs last, after every callback field exists, because the full pass it requests attaches
        // those callbacks to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: FLAG_ALL alone already makes executeBindings redo
            // every group, and it replaces the all-ones start value.
            mDirtyFlags = FLAG_ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including FLAG_FRAGMENT and FLAG_VIEW_MODEL, which no
            // group in executeBindings tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a layout variable by its id: 3 is the fragment, 4 the filter state, 5 the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false and leaves every field alone. A known id with an object of
        // the wrong type fails at the cast.
        switch (variableId) {
            case 3:
                setFragment((ReportsFragment2) variable);
                return true;
            case 4:
                setReportsData((ReportFilterState) variable);
                return true;
            case 5:
                setReportsViewModel((ReportViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setReportsViewModel(@Nullable ReportViewModel ReportsViewModel) {
        // The field is written before the flag, so the rebind sees the new value. No group in
        // executeBindings tests FLAG_VIEW_MODEL, so a new view model is first used by the next
        // click that reads mReportsViewModel.
        this.mReportsViewModel = ReportsViewModel;
        synchronized (this) {
            mDirtyFlags |= FLAG_VIEW_MODEL;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setReportsData(@Nullable ReportFilterState ReportsData) {
        // FLAG_REPORTS_DATA is part of dataFlags, so the next pass re-reads all seven LiveData of
        // the new state and moves each registration from the old state's LiveData to the new one.
        this.mReportsData = ReportsData;
        synchronized (this) {
            mDirtyFlags |= FLAG_REPORTS_DATA;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable ReportsFragment2 Fragment) {
        // As with the view model, only the click and spinner handlers read mFragment, so setting
        // it changes no view.
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= FLAG_FRAGMENT;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * A LiveData of reportsData changed: its local field id gives its dirty flag.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the kind of change that an observed LiveData reports. The local id picks
        // the bit: carName, id 3, sets 1L << 3 = 0x8, which is FLAG_CAR_NAME. An id outside 0 to 6
        // returns false, so no rebind follows.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 7) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared in one locked step. A change that arrives while views
            // are being written sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once for the whole pass. When it is null, every LiveData below is null: each
        // registration is dropped and the groups show their defaults, which are trips, the default
        // format, no custom period and empty names.
        ReportFilterState reportsData = this.mReportsData;
        // A new filter state or a full pass reads every LiveData again.
        long dataFlags = FLAG_REPORTS_DATA | FLAG_ALL;

        // The category and the tank count share one group because tank visibility depends on both.
        // For example, fuellings with a count of 2 shows tankLayout, while a count of 1 or null
        // hides it, and trips always hides it.
        if ((dirtyFlags & (FLAG_IS_TRIPS | FLAG_TANKS | dataFlags)) != 0) {
            LiveData<Boolean> isTripsCategory = reportsData != null ? reportsData.isTripsCategory() : null;
            // Registering under local id 0 makes later changes of this LiveData arrive in
            // onFieldChange as id 0. Registering null drops the previous observation.
            updateLiveDataRegistration(0, isTripsCategory);
            LiveData<Integer> carTanksCount = reportsData != null ? reportsData.getCarTanksCount() : null;
            updateLiveDataRegistration(6, carTanksCount);
            Boolean isTripsValue = isTripsCategory != null ? isTripsCategory.getValue() : null;
            // A null flag counts as trips, as in ReportFilterState.getReportCategory.
            boolean isTrips = isTripsValue == null || isTripsValue;
            Integer tanks = carTanksCount != null ? carTanksCount.getValue() : null;
            // chartContainer and summaryContainer are the views that receive tripsCategoryCallback
            // and fuellingsCategoryCallback. The selected state marks which of them is the current
            // category.
            this.chartContainer.setSelected(isTrips);
            this.summaryContainer.setSelected(!isTrips);
            // Trip type and reasons filter trips only; the tank filters fuellings, and only a car
            // with more than one tank has a choice.
            this.tripTypeLayout.setVisibility(isTrips ? View.VISIBLE : View.GONE);
            // contentLayout is the view that opens the reasons selector (reasonsCallback), so
            // reasons can be picked only while trips is the category.
            this.contentLayout.setVisibility(isTrips ? View.VISIBLE : View.GONE);
            this.tankLayout.setVisibility(!isTrips && tanks != null && tanks > 1 ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & (FLAG_FILE_TYPE | dataFlags)) != 0) {
            LiveData<Integer> fileTypeId = reportsData != null ? reportsData.getFileTypeId() : null;
            updateLiveDataRegistration(1, fileTypeId);
            Integer fileTypeValue = fileTypeId != null ? fileTypeId.getValue() : null;
            // A null id counts as the default format, as in ReportFilterState.generateReportInput.
            int fileType = fileTypeValue != null ? fileTypeValue : ReportDefaults.defaultFormatId;
            // Each container is selected when the id equals its format's id, and these are the
            // same containers that get pdfCallback, xlsCallback and csvCallback. If the id matches
            // none of the three formats, none is selected.
            this.statsContainer.setSelected(fileType == ExportFormat.PDF.getId());
            this.elevationContainer.setSelected(fileType == ExportFormat.XLS.getId());
            this.tripContainer.setSelected(fileType == ExportFormat.CSV.getId());
        }
        if ((dirtyFlags & (FLAG_PERIOD | dataFlags)) != 0) {
            LiveData<DatePeriod> period = reportsData != null ? reportsData.getPeriod() : null;
            updateLiveDataRegistration(2, period);
            DatePeriod periodValue = period != null ? period.getValue() : null;
            // Stays null when there is no period, so dateLabel receives null text.
            String periodText = null;
            if (periodValue != null) {
                // The string resource takes the formatted start and end dates of the period as its
                // two arguments.
                periodText = this.dateLabel.getResources().getString(R.string.str_reports_period_range,
                        FormatUtils.formatDateInstance(periodValue.getPeriodStart()),
                        FormatUtils.formatDateInstance(periodValue.getPeriodEnd()));
            }
            // Only a custom period has bounds of its own to show and pick.
            this.tripLayout.setVisibility(periodValue == DatePeriod.CUSTOM ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.dateLabel, periodText);
        }
        if ((dirtyFlags & (FLAG_CAR_NAME | dataFlags)) != 0) {
            LiveData<String> carName = reportsData != null ? reportsData.getCarName() : null;
            updateLiveDataRegistration(3, carName);
            // minText shows the car name, elevationText the company name and emptyText the reason
            // names. A null LiveData or a null value passes null text.
            TextViewBindingAdapter.setText(this.minText, carName != null ? carName.getValue() : null);
        }
        if ((dirtyFlags & (FLAG_COMPANY_NAME | dataFlags)) != 0) {
            LiveData<String> companyName = reportsData != null ? reportsData.getCompanyName() : null;
            updateLiveDataRegistration(4, companyName);
            TextViewBindingAdapter.setText(this.elevationText, companyName != null ? companyName.getValue() : null);
        }
        if ((dirtyFlags & (FLAG_REASON_NAMES | dataFlags)) != 0) {
            LiveData<String> reasonNames = reportsData != null ? reportsData.getReasonNames() : null;
            updateLiveDataRegistration(5, reasonNames);
            TextViewBindingAdapter.setText(this.emptyText, reasonNames != null ? reasonNames.getValue() : null);
        }
        // Listeners are attached on a full pass only; they read the variables at event time.
        if ((dirtyFlags & FLAG_ALL) != 0) {
            this.chartContainer.setOnClickListener(tripsCategoryCallback);
            this.summaryContainer.setOnClickListener(fuellingsCategoryCallback);
            this.statsContainer.setOnClickListener(pdfCallback);
            this.elevationContainer.setOnClickListener(xlsCallback);
            this.tripContainer.setOnClickListener(csvCallback);
            this.tripLayout.setOnClickListener(customPeriodCallback);
            this.summaryUnitLayout.setOnClickListener(carCallback);
            this.companyLayout.setOnClickListener(companyCallback);
            // shareButton clears the company (id 8) and refreshButton clears the reasons (id 10).
            // exportButton opens the report (id 11) and retryButton sends it (id 12).
            this.shareButton.setOnClickListener(clearCompanyCallback);
            this.contentLayout.setOnClickListener(reasonsCallback);
            this.refreshButton.setOnClickListener(clearReasonsCallback);
            this.exportButton.setOnClickListener(openCallback);
            this.retryButton.setOnClickListener(sendCallback);
            // The two nulls attach no nothing-selected listener and no inverse-binding listener,
            // so only a choice of an item reaches the handler.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.reportPeriodSpinner, periodSelected, null, null);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.reportTankSpinner, tankSelected, null, null);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.reportTypeSpinner, tripTypeSelected, null, null);
        }
    }

    // 1/2: trips/fuellings, 3/4/5: PDF/XLS/CSV, 6: custom period, 7: vehicle, 8: clear company,
    // 9: reasons, 10: clear reasons, 11: open report, 12: send report, 13: company
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // All three variables are read once, when the click arrives. Each case null-checks only
        // what it uses, so a click made before a variable is set does nothing.
        ReportsFragment2 fragment = this.mFragment;
        ReportFilterState reportsData = this.mReportsData;
        ReportViewModel reportsViewModel = this.mReportsViewModel;
        switch (sourceId) {
            case 1:
                if (fragment != null) {
                    fragment.toggleCategory(true);
                }
                break;
            case 2:
                if (fragment != null) {
                    fragment.toggleCategory(false);
                }
                break;
            case 3:
                if (fragment != null) {
                    fragment.toggleFileType(ExportFormat.PDF);
                }
                break;
            case 4:
                if (fragment != null) {
                    fragment.toggleFileType(ExportFormat.XLS);
                }
                break;
            case 5:
                if (fragment != null) {
                    fragment.toggleFileType(ExportFormat.CSV);
                }
                break;
            case 6:
                // Needs both the fragment and the filter state. It opens the start date picker at
                // the current period's start, and a period LiveData holding null opens nothing.
                if (fragment != null && reportsData != null) {
                    DatePeriod period = reportsData.getPeriod().getValue();
                    if (period != null) {
                        fragment.showPeriodStartDialog(period.getPeriodStart());
                    }
                }
                break;
            case 7:
                if (fragment != null) {
                    // Car choice and company choice (id 13) both navigate from the fragment's base
                    // activity; neither needs the filter state.
                    CarsNavigation.navigateToCarsSelectorView(fragment.getBaseActivity());
                }
                break;
            case 8:
                // The two clear actions go to the view model, not to the fragment. With no view
                // model set, the click is ignored.
                if (reportsViewModel != null) {
                    reportsViewModel.clearCompany();
                }
                break;
            case 9:
                if (fragment != null) {
                    fragment.navigateToReasonsSelectorView();
                }
                break;
            case 10:
                if (reportsViewModel != null) {
                    reportsViewModel.clearReasons();
                }
                break;
            case 11:
                if (fragment != null) {
                    fragment.openReport();
                }
                break;
            case 12:
                if (fragment != null) {
                    fragment.sendReport();
                }
                break;
            case 13:
                if (fragment != null) {
                    CarsNavigation.navigateToCompanySelectorView(fragment.getBaseActivity());
                }
                break;
        }
    }

    /**
     * A spinner choice: kind 1 is the period (through the fragment, which opens the start picker
     * for a custom period), 2 the tank, 3 the trip type.
     */
    public static final class OnItemSelectedImpl implements AdapterViewBindingAdapter.OnItemSelected {
        public final ReportsFragmentBindingImpl binding;
        public final int kind;

        /**
         * The binding is kept so that each event reads its current fragment and filter state, not
         * the values present when this object was created.
         */
        public OnItemSelectedImpl(ReportsFragmentBindingImpl binding, int kind) {
            this.binding = binding;
            this.kind = kind;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Like the click handler, this reads the variables per event, so a fragment or filter
            // state set later is used at once.
            ReportsFragment2 fragment = binding.mFragment;
            ReportFilterState reportsData = binding.mReportsData;
            switch (kind) {
                case 1:
                    if (fragment != null) {
                        // The raw spinner position is passed on, and the fragment maps it to a
                        // period.
                        fragment.updatePeriodSelection(position);
                    }
                    break;
                case 2:
                    if (reportsData != null) {
                        // The tank spinner position is passed on as is, and the filter state maps
                        // it to a tank number.
                        reportsData.setTankNumberByPosition(position);
                    }
                    break;
                // Covers kind 3, the trip type spinner, and any other kind as well.
                default:
                    if (reportsData != null) {
                        reportsData.setTripTypeByPosition(position);
                    }
                    break;
            }
        }
    }
}
