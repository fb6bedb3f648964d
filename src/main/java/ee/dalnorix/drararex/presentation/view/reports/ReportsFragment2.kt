/*
 * Drives a data-bound reports form whose filter choices live in a ReportFilterState. Its preview
 * and send actions go to a ReportViewModel only when a purchase is present; otherwise a purchase
 * dialog is shown. onCreateView inflates the binding and registers result listeners for the
 * period-start, period-end and purchase request keys. onViewCreated then builds or restores the
 * filter state, obtains the view model, attaches LiveData observers and binds everything to the
 * layout. The view model's observers are registered in onResume and removed in onStop.
 */
package ee.dalnorix.drararex.presentation.view.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import binding.AppBindingComponent
import app.databinding.ReportsFragmentBinding
import app.di2.ReportsView
import app.model.DatePeriod
import app.model.ExportFormat
import app.report.FunctionObserver
import app.report.ReportFilterState
import app.report.ReportResultListener
import app.report.ReportViewModel
import app.report.ReportsFragmentFactory
import app.report.ReportsMenuProvider
import app.report.ReportsObserver

import ee.dalnorix.drararex.R
import ee.dalnorix.drararex.presentation.view.BaseActivity
import ee.dalnorix.drararex.presentation.view.BaseFragmentNew
import ee.dalnorix.drararex.presentation.view.trips.DateTimeDialog2

import navigation.CarsNavigation

class ReportsFragment2 : BaseFragmentNew(), ReportsView {

    companion object {

        @JvmField val companion = ReportsFragmentFactory(null)
        private const val REQUEST_KEY_PERIOD_START = "reportsFragmentPeriodStartRequestKey"
        private const val REQUEST_KEY_PERIOD_END = "reportsFragmentPeriodEndRequestKey"
        private const val REQUEST_KEY_PURCHASE_ACTION =
            "reportsFragmentPurchaseRequestKey"
    }

    val menuProvider = ReportsMenuProvider(this)

    /**
     * The adapter is set before setSelection so that position indexes into the new list. The
     * closed spinner uses the app's item layout, and its dropdown uses the platform's.
     */
    fun setupSpinner(spinner: Spinner, list: ArrayList<String>, position: Int) {
        val adapter = ArrayAdapter(baseActivity, R.layout.spinner_item_simple, list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spinner.adapter = adapter
        spinner.setSelection(position)
    }

    /**
     * Both branches build a fresh report input from the current filter state, so changes made
     * since the last submit are included. Without a purchase nothing is generated, and the
     * dialog's result comes back through purchaseListener.
     */
    fun submitReport(isPreviewAction: Boolean) {
        if (viewModel.hasPurchase(baseActivity)) {
            if (isPreviewAction) {
                viewModel.openReport(
                    baseActivity,
                    reportsData.generateReportInput(baseActivity),
                    reportsData.reportCategory
                )
            } else {
                viewModel.sendReport(
                    baseActivity,
                    reportsData.generateReportInput(baseActivity),
                    reportsData.reportCategory
                )
            }
        } else {
            BaseActivity.showDialogFragment(
                this,
                PurchaseDialog.newInstance(
                    REQUEST_KEY_PURCHASE_ACTION,
                    this.getString(R.string.str_title_purchase_reports)
                ), "purchase_dialog_fragment"
            )
        }
    }

    // Lateinit vars
    lateinit var binding: ReportsFragmentBinding
    /**
     * It is not assigned here, so it must be set before onViewCreated, where ViewModelProvider
     * reads it; otherwise the lateinit access throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created or restored in onViewCreated. onSaveInstanceState and the action handlers read it,
     * so they must not run before the view exists.
     */
    lateinit var reportsData: ReportFilterState
    lateinit var viewModel: ReportViewModel

    /**
     * The three listeners share one class and differ only by the index passed in; each is
     * registered under its own request key.
     */
    val periodStartListener = ReportResultListener(this, 0)

    val periodEndListener = ReportResultListener(this, 1)

    val purchaseListener = ReportResultListener(this, 2)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        screenName = "Report Fragment"

        // The default binding component must be set before inflation so that the layout's binding
        // adapters can use it.
        DataBindingUtil.setDefaultComponent(AppBindingComponent())

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reports, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started.
        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_PERIOD_START,
            this,
            periodStartListener
        )

        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_PERIOD_END,
            this,
            periodEndListener
        )

        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_PURCHASE_ACTION,
            this,
            purchaseListener
        )

        return binding.root
    }

    override fun onLayoutFinished() {
        (binding.minContainer).run {
            setViewTopMargin(binding.tripLayout)
            setViewTopMargin(binding.footerLayout)
            setViewTopMargin(binding.tankLayout)
            setViewTopMargin(binding.tripTypeLayout)
            setViewTopMargin(binding.contentLayout)
            setViewTopMargin(binding.filterLayout)
            setViewTopMargin(binding.statsLayout)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.registerObservers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The filter state goes into the bundle so that onViewCreated can rebuild it from
        // savedInstanceState after recreation.
        outState.putAll(reportsData.toBundle())
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        viewModel.unregisterObservers()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(R.string.str_title_reports)

        reportsData = if (savedInstanceState == null) {
            ReportFilterState()
        } else {
            ReportFilterState(savedInstanceState)
        }

        addOnGlobalLayoutListener(view)

        viewModel = ViewModelProvider(this, viewModelFactory).get(
            ReportViewModel::class.java
        )

        // Each observer wraps a ReportsObserver with its own index, from 0 to 4, one per
        // view-model stream. They follow viewLifecycleOwner, so they detach with the view.
        viewModel.companyResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(ReportsObserver(this, 0))
        )
        viewModel.carResponse.observe(viewLifecycleOwner, FunctionObserver(ReportsObserver(this, 1)))
        viewModel.reasonsResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(ReportsObserver(this, 2))
        )
        viewModel.nameValuePairsResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(ReportsObserver(this, 3))
        )

        viewModel.generatingReport.observe(
            viewLifecycleOwner,
            FunctionObserver(ReportsObserver(this, 4))
        )

        binding.fragment = this
        binding.reportsData = reportsData
        binding.reportsViewModel = viewModel

        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)

        // On a first start, data is loaded through the view model; after recreation, the spinners
        // are filled straight from the restored filter state.
        if (savedInstanceState == null) {
            viewModel.loadData(baseActivity)
        } else {
            populateSpinners()
        }
    }

    fun openReport() {
        submitReport(true)
    }

    fun sendReport() {
        submitReport(false)
    }

    /**
     * The chosen date returns as a fragment result under REQUEST_KEY_PERIOD_START to
     * periodStartListener; the method always returns true.
     */
    fun showPeriodStartDialog(date: Long): Boolean {
        BaseActivity.showDialogFragment(
            this,
            DateTimeDialog2.newInstance(
                REQUEST_KEY_PERIOD_START,
                0,
                date,
                0L
            ), "date_time_dialog_fragment_2"
        )
        return true
    }

    fun toggleCategory(isTripsCategory: Boolean) {
        reportsData.isTripsCategory.value = isTripsCategory
    }

    fun toggleFileType(fileType: ExportFormat) {
        reportsData.fileTypeId.value = fileType.id
    }

    fun updatePeriodSelection(position: Int) {
        // Acting only on a changed position keeps a repeated report of the same item from
        // resetting the period or reopening the dialog. For example, moving to the custom period
        // stores it and opens the start-date dialog at that period's current start; any other
        // period is just stored.
        if (reportsData.periodPosition != position) {
            reportsData.setPeriodByPosition(position)
            reportsData.period.value?.also {
                when (it) {
                    DatePeriod.CUSTOM -> {
                        showPeriodStartDialog(it.periodStart)
                    }
                    else -> { }
                }
            }
        }
    }

    fun populateSpinners() {
        // Each spinner gets the names of one name-value list from the filter state and reselects
        // its saved position.
        val pairTank = reportsData.getNameValuePairs(14)
        setupSpinner(binding.reportTankSpinner, pairTank.getNames(), reportsData.tankNumberPosition)
        val pairTripType = reportsData.getNameValuePairs(2)
        setupSpinner(binding.reportTypeSpinner, pairTripType.getNames(), reportsData.tripTypePosition)
        val pairPeriodCategory = reportsData.getNameValuePairs(4)
        setupSpinner(binding.reportPeriodSpinner, pairPeriodCategory.getNames(), reportsData.periodPosition)
    }

    fun navigateToReasonsSelectorView() {
        val activity = baseActivity
        val arguments = Bundle().apply {
            // The cast requires getReasonIds to return an ArrayList; any other List type throws
            // ClassCastException here.
            putIntegerArrayList("key_selected_ids", reportsData.getReasonIds() as ArrayList<Int>)
        }
        CarsNavigation.navigateToReasonsMultiSelectorView(activity, arguments)
    }
}
