/*
 * Holds the report filter selections for one screen: plain private fields keep ids and choices,
 * and LiveData fields keep the values the UI observes, such as names, tank count, format, category
 * and period. The secondary constructor rebuilds the state from a Bundle, and toBundle writes it
 * back under the same keys. Selection lists arrive through setNameValuePairsList, and the position
 * helpers map spinner positions to values in those lists and back. generateReportInput turns the
 * current state into ReportParams and reads period.value without a null check, so period must be
 * set before it is called.
 */
package app.report

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import ee.dalnorix.drararex.R
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs

import app.data.Car
import app.data.Car2 as Company
import app.data.ReportParams
import app.data.TripTemplate

import app.model.DatePeriod
import app.model.ExportFormat
import app.model.TripType

class ReportFilterState() {
    private var companyId = 0
    val companyName = MutableLiveData<String>()
    private var carId = 0
    val carName = MutableLiveData<String>()
    val carTanksCount = MutableLiveData(1)
    private var reasonIds = ArrayList<Int>()
    val reasonNames = MutableLiveData<String>()
    private var tankNumber = 1
    private var tripTypeChoice = 0
    val fileTypeId = MutableLiveData(ExportFormat.PDF.id)
    val isTripsCategory = MutableLiveData(true)
    val period: MutableLiveData<DatePeriod?> = MutableLiveData(ReportDefaults.defaultPeriod)
    /**
     * Maps the period to its string resource id as text, or to an empty string when the period is
     * null.
     */
    val periodString = period.map { it?.stringResourceId?.toString() ?: "" }
    private var nameValuePairs: List<NameValuePairs>? = null

    /**
     * Restores every field from keys written by toBundle. Missing keys fall back to the defaults
     * given here, and a missing reason list becomes an empty one.
     */
    constructor(args: Bundle) : this() {
        companyId = args.getInt("key_company_id", 0)
        companyName.value = args.getString("key_company_name")
        carId = args.getInt("key_car_id", 0)
        carName.value = args.getString("key_car_name")
        carTanksCount.value = args.getInt("key_car_tanks_count", 1)
        reasonIds = args.getIntegerArrayList("key_reasons_ids") ?: ArrayList()
        reasonNames.value = args.getString("key_reasons_names")
        nameValuePairs = args.getParcelableArrayList("key_name_value_pairs")
        tankNumber = args.getInt("key_tank_number", 1)
        tripTypeChoice = args.getInt("key_trip_type_choice", 0)
        fileTypeId.value = args.getInt("key_file_type", ReportDefaults.defaultFormatId)
        isTripsCategory.value = args.getBoolean("key_is_trips_category", true)
        period.value = DatePeriod.get(args.getInt("key_period", ReportDefaults.defaultPeriod.id))
        // Only a custom period takes its start and end from the bundle. Other periods keep the
        // bounds that DatePeriod.get returns.
        period.value?.takeIf { it == DatePeriod.CUSTOM }?.apply {
            periodStart = args.getLong("key_period_start")
            periodEnd = args.getLong("key_period_end")
        }
    }

    /**
     * Returns the internal list itself, not a copy. The list changes only when setReasons replaces
     * the field.
     */
    fun getReasonIds(): List<Int> = reasonIds

    // Filter item types: 2 = trip type, 4 = period, 14 = tank number
    val periodPosition: Int get() = getNameValuePairs(4).values.indexOf(period.value!!.id)
    val tankNumberPosition: Int get() = getNameValuePairs(14).values.indexOf(tankNumber)
    val tripTypePosition: Int get() = getNameValuePairs(2).values.indexOf(tripTypeChoice)

    /**
     * Returns the first entry of the given type, or a new empty one, so callers never get null
     * even before setNameValuePairsList runs.
     */
    fun getNameValuePairs(type: Int): NameValuePairs {
        val pairs = nameValuePairs ?: emptyList()
        return pairs.find { it.type == type } ?: NameValuePairs(type, ArrayList(), ArrayList())
    }

    fun setNameValuePairsList(nameValuePairsList: List<NameValuePairs>) {
        nameValuePairs = nameValuePairsList
    }

    /**
     * A null category flag counts as trips, the same default that generateReportInput and toBundle
     * use.
     */
    val reportCategory: ReportCategory
        get() = if (isTripsCategory.value ?: true) ReportCategory.TRIPS_REPORT else ReportCategory.FUELLINGS_REPORT

    /**
     * The title resource follows the category, and a null format id falls back to the default
     * format.
     */
    fun generateReportInput(context: Context): ReportParams {
        return ReportParams()
            .setTitle(context.getString(if (isTripsCategory.value ?: true) R.string.str_report_trips_title else R.string.str_report_fuellings_title))
            .setCarId(carId)
            .setTankNbr(tankNumber)
            .setCompanyId(companyId)
            .setFileType(ExportFormat.get(fileTypeId.value ?: ReportDefaults.defaultFormatId))
            .setTripType(TripType.get(tripTypeChoice))
            .setReasonIds(reasonIds)
            .setReasonsNames(reasonNames.value)
            .setPeriodStart(period.value!!.periodStart)
            .setPeriodEnd(period.value!!.periodEnd)
    }

    fun toBundle(): Bundle = Bundle().apply {
        putInt("key_company_id", companyId)
        putString("key_company_name", companyName.value)
        putInt("key_car_id", carId)
        putString("key_car_name", carName.value)
        putInt("key_car_tanks_count", carTanksCount.value ?: 1)
        putIntegerArrayList("key_reasons_ids", reasonIds)
        putString("key_reasons_names", reasonNames.value)
        // Bundles need an ArrayList, so the list is copied into one. A null list is stored as
        // empty, and getNameValuePairs treats both cases the same way.
        putParcelableArrayList("key_name_value_pairs", ArrayList(nameValuePairs ?: emptyList()))
        putInt("key_tank_number", tankNumber)
        putInt("key_trip_type_choice", tripTypeChoice)
        putInt("key_file_type", fileTypeId.value ?: ReportDefaults.defaultFormatId)
        putInt("key_period", period.value!!.id)
        putLong("key_period_start", period.value!!.periodStart)
        putLong("key_period_end", period.value!!.periodEnd)
        putBoolean("key_is_trips_category", isTripsCategory.value ?: true)
    }

    fun updatePeriodStart(time: Long) {
        // Mutates the current period object and assigns it back so that LiveData observers are
        // notified. The end is pulled forward when it falls before the new start: start 200 with
        // end 150 gives end 200, while end 300 stays 300.
        period.value = period.value?.apply {
            periodStart = time
            periodEnd = if (periodEnd >= periodStart) periodEnd else periodStart
        }
    }

    fun updatePeriodEnd(time: Long) {
        // Sets the end as given, without comparing it to the start.
        period.value = period.value?.apply {
            periodEnd = time
        }
    }

    fun setTripTypeByPosition(position: Int) {
        val values = getNameValuePairs(2).getValues()
        // Out-of-range positions fall back to 0: with values [3, 5], position 4 stores 0.
        tripTypeChoice = if (position < values.size) values[position] else 0
    }

    fun setTankNumberByPosition(position: Int) {
        val values = getNameValuePairs(14).getValues()
        // Same lookup as for trip type, but the fallback is tank 1, which matches the field's
        // default.
        tankNumber = if (position < values.size) values[position] else 1
    }

    fun setPeriodByPosition(position: Int) {
        val values = getNameValuePairs(4).getValues()
        // Check if position is within range, otherwise return default period
        val id = if (position < values.size) values[position] else ReportDefaults.defaultPeriod.id
        // Assigning the looked-up period notifies observers of both period and periodString.
        period.value = DatePeriod.get(id)
    }

    fun setCompany(company: Company?) {
        // A null company clears the selection, leaving id 0 and a null name.
        companyId = company?.id ?: 0
        companyName.value = company?.name
    }

    fun setCar(car: Car) {
        carId = car.id
        carName.value = car.name
        // tankNumber is left as it was.
        carTanksCount.value = car.nbrOfTanks
    }

    fun setReasons(reasons: List<TripTemplate>) {
        // Ids and names come from the same list in the same order. Two templates named A and B
        // give "A, B", and an empty list gives no ids and an empty string.
        reasonIds = ArrayList(reasons.map { it.id })
        reasonNames.value = reasons.joinToString(", ") { it.name }
    }

}
