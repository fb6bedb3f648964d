/*
 * Drives the report screen. loadData starts use cases that find the default car and company and
 * build the filter name-value lists; each one reports back through ReportsViewModelConsumer
 * instances tagged with integers, and the results show up in the Resource LiveData fields.
 * registerObservers and unregisterObservers attach and detach the selector listeners as a pair,
 * and onCleared disposes the use cases. Report runs are sent to the trips or fuellings use case
 * according to category and mark generatingReport as loading, while sample reports are built and
 * opened directly.
 */
package app.report

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.billing.BillingProvider
import app.billing.ReportsBilling
import app.cars.FindDefaultCarUseCase
import app.resource.Resource
import app.usecase3.ObservableFromRepository
import app.core.AnalyticsEvents
import app.data.Car
import app.data.Car2 as Company
import app.data.ReportParams
import app.data.TripTemplate
import app.velmetro.ListNotifyDispatcher
import app.report.CreateFuellingsReportUseCase
import app.report.CreateTripsReportUseCase
import app.report2.FuelReportGenerator
import app.report2.TripReport
import app.observable2.NetworkObservable
import app.observable2.StorageObservable
import app.observable2.UserObservable
import app.trip.calc.ContextUseCase

import ee.dalnorix.drararex.domain.model.entities.NameValuePairs
import app.report2.FuelReportGenerator as VelmetroReportManager
import app.report2.TripReport as TripReportManager

import io.reactivex.functions.Consumer

class ReportViewModel(
    private val carSelectorObservable: UserObservable,
    private val companySelectorObservable: NetworkObservable,
    private val reasonSelectorObservable: StorageObservable,
    private val findDefaultCompanyUseCase: ObservableFromRepository,
    private val findDefaultCarUseCase: FindDefaultCarUseCase,
    private val createTripsReportUseCase: CreateTripsReportUseCase,
    private val createFuellingsReportUseCase: CreateFuellingsReportUseCase,
    private val createFilterNameValueUseCase: ContextUseCase,
    application: Application
) : AndroidViewModel(application) {
    @JvmField val carResponse = MutableLiveData<Resource<Car>>()
    @JvmField val companyResponse = MutableLiveData<Resource<Company?>>()
    @JvmField val reasonsResponse = MutableLiveData<Resource<List<TripTemplate>>>()
    @JvmField val nameValuePairsResponse = MutableLiveData<Resource<List<NameValuePairs>>>()
    @JvmField val generatingReport = MutableLiveData<Resource<Boolean>>()
    /**
     * The listeners are created once and kept, so unregisterObservers removes the same instances
     * that registerObservers added.
     */
    private val carObserver = ReportsNotifyListener(this, 0)
    private val companyObserver = ReportsNotifyListener(this, 1)
    private val reasonsObserver = ReportsNotifyListener(this, 2)
    private val reasonSelectorObserver = ListNotifyDispatcher(1, this)
    /**
     * Only the use cases are disposed here. The selector listeners are removed only by
     * unregisterObservers.
     */
    override fun onCleared() {
        findDefaultCarUseCase.dispose()
        findDefaultCompanyUseCase.dispose()
        createTripsReportUseCase.dispose()
        createFuellingsReportUseCase.dispose()
        createFilterNameValueUseCase.dispose()
        super.onCleared()
    }

    /**
     * Requires the activity's billing object to be a ReportsBilling; otherwise the cast throws
     * ClassCastException.
     */
    fun hasPurchase(activity: Activity) = (BillingProvider.getBilling(activity) as ReportsBilling).hasReportsPurchase()
    fun purchaseReports(activity: Activity) {
        (BillingProvider.getBilling(activity) as ReportsBilling).purchaseReports()
    }

    /**
     * The car, company and filter-list lookups run asynchronously, each with its own pair of
     * tagged consumers. The reasons list is reset to an empty success right away, before any
     * callback arrives.
     */
    fun loadData(context: Context) {
        findDefaultCarUseCase.executeAsync(
            0,
            ReportsViewModelConsumer(this, 0),
            ReportsViewModelConsumer(this, 3)
        )
        findDefaultCompanyUseCase.executeAsync(
            ReportsViewModelConsumer(this, 4),
            ReportsViewModelConsumer(this, 5)
        )
        createFilterNameValueUseCase.executeAsync(
            context,
            ReportsViewModelConsumer(this, 6),
            ReportsViewModelConsumer(this, 7)
        )
        reasonsResponse.value = Resource.success(emptyList())
    }

    /**
     * Reason selection adds two listeners to the same observable, and unregisterObservers removes
     * both of them.
     */
    fun registerObservers() {
        carSelectorObservable.addObserver(carObserver)
        companySelectorObservable.addObserver(companyObserver)
        reasonSelectorObservable.addObserver(reasonsObserver)
        reasonSelectorObservable.addObserver(reasonSelectorObserver)
    }

    fun unregisterObservers() {
        carSelectorObservable.removeObserver(carObserver)
        companySelectorObservable.removeObserver(companyObserver)
        reasonSelectorObservable.removeObserver(reasonsObserver)
        reasonSelectorObservable.removeObserver(reasonSelectorObserver)
    }

    /**
     * Publishes an empty success rather than clearing the value, so observers still receive a
     * result.
     */
    fun clearReasons() {
        reasonsResponse.value = Resource.success(emptyList())
    }

    /**
     * A success holding null means no company is selected, which matches the nullable type of
     * companyResponse.
     */
    fun clearCompany() {
        companyResponse.value = Resource.success(null)
    }

    /**
     * Метод создания отчета.
     */
    fun runReport(
        context: Context,
        input: ReportParams,
        category: ReportCategory,
        consumer: Consumer<*>?
    ) {
        // A new consumer tagged 2 is created for each run and passed as the second callback to
        // whichever use case runs.
        val reportConsumer = ReportsViewModelConsumer(this, 2)
        // The caller's consumer is cast to the result type of the chosen use case,
        // TripReportManager or VelmetroReportManager.
        when (category) {
            ReportCategory.TRIPS_REPORT -> createTripsReportUseCase.executeAsync(
                context,
                input,
                consumer as Consumer<TripReportManager>,
                reportConsumer
            )

            ReportCategory.FUELLINGS_REPORT -> createFuellingsReportUseCase.executeAsync(
                context,
                input,
                consumer as Consumer<VelmetroReportManager>,
                reportConsumer
            )
        }
        // Loading is published after the use case has been started.
        generatingReport.value = Resource.loading()
    }

    /**
     * Shares runReport with sendReport and differs only in the consumer tag, 8 here. It then logs
     * one analytics event whose flag is true for trips.
     */
    fun openReport(context: Context, input: ReportParams, category: ReportCategory) {
        val reportConsumer = ReportsViewModelConsumer(this, 8)
        runReport(context, input, category, reportConsumer)
        AnalyticsEvents.sendReportEvent(context, category == ReportCategory.TRIPS_REPORT)
    }


    /**
     * Same path as openReport, but with a consumer tagged 1.
     */
    fun sendReport(context: Context, input: ReportParams, category: ReportCategory) {
        val consumer = ReportsViewModelConsumer(
            this,
            1
        )
        runReport(context, input, category, consumer)
        AnalyticsEvents.sendReportEvent(context, category == ReportCategory.TRIPS_REPORT)
    }

    /**
     * Builds the generator for the category with a null third argument and opens its sample file
     * directly, with no use case involved and no change to generatingReport.
     */
    fun openSampleReport(context: Context, input: ReportParams, category: ReportCategory) {
        when (category) {
            ReportCategory.TRIPS_REPORT -> TripReport(
                context,
                input,
                null
            ).openSampleFile()

            ReportCategory.FUELLINGS_REPORT -> FuelReportGenerator(
                context,
                input,
                null
            ).openSampleFile()
        }
        AnalyticsEvents.sendSampleReportEvent(context, category == ReportCategory.TRIPS_REPORT)
    }

}
