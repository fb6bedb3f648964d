/*
 * Routes many unrelated callbacks through one object: each method casts primary, secondary and
 * tertiary to the types it needs, and where a method serves several behaviours, caseId picks the
 * branch. Power and Bluetooth receivers reach accept, which starts a recording-data load and
 * passes the loaded data to a further TripDispatcher, so the receiver chain carries settings,
 * intent action and context forward through the three slots. Other branches save language,
 * settings, work hours or backup time, insert a company, delete a car, validate a trip's odometer
 * and time fields, choose how a recorded trip is inserted, and build fuelling and trip reports
 * that are emitted once before completing. A slot holding the wrong type fails at its cast and is
 * not checked beforehand.
 */
package app.chart

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.NotificationManagerCompat
import recording.RecordingAction
import app.cars.CarDeletion as CarDeleteUseCase
import app.cars.CarDeletion as CarRemovalUseCase
import app.usecase3.SingleWithStrings as CompanyInsertUseCase
import app.data.Car
import app.data.Car2 as Company
import app.data.Fillup as FuelEntry
import app.data.ReportParams as ReportFilter
import app.data.RoutePoint
import app.data.RouteSummary
import app.data.Settings
import app.data.Trip
import app.data.WeekSchedule as WorkHours
import app.velbedex.BluetoothEventHandler
import app.velbedex.RecordingActions as RecordingCallback
import geocoding.NearestAddressQuery as AddressLookupUseCase
import app.mapping.Action
import app.mapping.BundleMappers
import app.mapping.DialogHelper
import app.mapping.PermissionUtils
import app.model.TripEventType
import app.model.TripValidationError
import app.recording.TripData
import app.report.CreateFuellingsReportUseCase as VelmetroReportUseCase
import app.report.CreateTripsReportUseCase as TripReportUseCase
import app.report2.VelmetroReportData
import app.report2.TripReportData
import app.usecase.BackupService as BackupTimeUseCase
import app.settings.BluetoothService as BluetoothDeviceUseCase
import app.settings.LanguageService as LanguageUseCase
import app.settings.LoadUseCase as SaveSettingsUseCase
import app.settings.WorkHoursService as WorkHoursUseCase
import app.trip.calc.TripContext
import app.trip.calc.TripDecoratorFactory
import app.trip.calc.TripGeocodeUseCase
import app.trip.calc.TripInsertCallable
import app.drararex.control.RecordingActions
import app.drararex.control.TaskDispatcher
import app.usecase2.BaseUseCase as SingleFactory
import app.usecase2.UseCaseFactory
import app.ui.BottomSheetReadyListener
import com.google.android.gms.maps.model.LatLng
import ee.dalnorix.drararex.R
import ee.dalnorix.drararex.domain.model.entities.Address
import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice
import ee.dalnorix.drararex.domain.model.entities.RecordEvent
import ee.dalnorix.drararex.domain.service.receiver.BluetoothReceiver
import ee.dalnorix.drararex.domain.service.receiver.PowerReceiver
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment
import io.reactivex.ObservableEmitter as SubscriptionEmitter
import io.reactivex.functions.Function as DataTransformer
import app.function.IoFunction
import app.function.LifecycleCallback
import io.reactivex.functions.BiFunction as ResultCallback
import androidx.core.util.Supplier as Holder
import io.reactivex.ObservableEmitter as EventEmitter
import io.reactivex.Observable as ReactiveSource
import io.reactivex.ObservableOnSubscribe as Subscribable
import com.google.android.gms.tasks.CancellationTokenSource as CancellationSource
import com.google.android.gms.tasks.Continuation as CompletionListener
import com.google.android.gms.tasks.Task as PendingTask
import com.google.android.gms.tasks.Tasks as TaskFactory
import com.google.android.gms.tasks.TaskCompletionSource as TaskResultSource
import io.reactivex.functions.Consumer as ActionHandler
import androidx.core.util.Consumer as ValueConsumer
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Multi-purpose callback; [caseId] selects which behaviour each callback method performs.
 */
class TripDispatcher(
    @JvmField
    val primary: Any?,
    @JvmField
    val secondary: Any?,
    @JvmField
    val tertiary: Any?,
    @JvmField
    val caseId: Int
) : PopupMenu.OnMenuItemClickListener, CompletionListener<Any?, Any?>, Subscribable<Any?>, ActionHandler<Any?>, IoFunction, ResultCallback<Any?, Any?, Any?>, LifecycleCallback,
	ActivityResultCallback<Any?>, BottomSheetReadyListener,
	Holder<Any?>, DataTransformer<Any?, Any?> {
    /**
     * Receives the result of an asynchronous load. In case 13 the value is a linked Bluetooth
     * device and in case 14 it is the settings after a power event. Every other case, including 15
     * from the secondary constructor, gets the current TripData to act on.
     */
    override fun accept(value: Any?) {

        val third = tertiary
        val first = primary
        val second = secondary
        when (caseId) {
            // The intent action, context, receiver and device go to a BluetoothEventHandler, which
            // runs with the loaded recording data; a RecordingCallback in mode 6 is passed as the
            // second callback.
            13 -> {
                val device = value as LinkedBtDevice
                val receiver = first as BluetoothReceiver
                val action = (third as Intent).action
                Log.d(
                    "Drararex",
                    "BluetoothReceiver - Allowed to record with BT device: " + device.deviceName + "; Car id: " + device.carId
                )
                val context = second as Context
                UseCaseFactory.getLoadRecordingDataUseCase(context)
                    .executeAsync(BluetoothEventHandler(receiver, context, action, device, 5), RecordingCallback(context, 6))

            }
            14 -> {
                val settings = value as Settings
                val receiver = first as PowerReceiver
                val context = second as Context
                // Auto-recording on the charger is checked using the current background location
                // permission. When it is refused, no load is started and nothing further happens.
                if (settings.canAutoRecordOnCharger(
                        PermissionUtils.hasBackgroundLocationPermission(
                            context
                        )
                    )
                ) {
                    Log.d("Drararex", "PowerReceiver - Allowed to record on power connection")
                    // The loaded recording data comes back into accept through the secondary
                    // constructor. That constructor drops the receiver and stores the context, the
                    // action string from tertiary and the settings under caseId 15.
                    UseCaseFactory.getLoadRecordingDataUseCase(context)
                        .executeAsync(TripDispatcher(receiver, context, third as String, settings))
                }
            }
            else -> {
                // Any caseId other than 13 and 14 lands here, with the slots laid out by the
                // secondary constructor: context, action string, settings.
                val tripData = value as TripData
                val state = tripData.state
                val action = second as String
                val powerConnected = action == "android.intent.action.ACTION_POWER_CONNECTED"
                val context = first as Context
                // On power connection, state 0 starts waiting by charger only when the recording
                // time constraint and work hours allow it. State 3 starts waiting by Bluetooth for
                // the paused trip's car.
                // Any other state, or a refused state 0, does nothing.
                if (powerConnected) {
                    if (state == 0) {
                        val settings = third as Settings
                        if (RecordingActions.canRecord(
                                settings.recordTimeConstraint,
                                settings.workHours
                            )
                        ) {
                            RecordingActions.executeRecordingAction(
                                context,
                                RecordingAction.START_WAITING_BY_CH,
                                0
                            )
                            return

                        }
                    }
                    if (state == 3) {
                        RecordingActions.executeRecordingAction(
                            context,
                            RecordingAction.START_WAITING_BY_BT,
                            tripData.carId
                        )
                        return
                    }
                } else if (action == "android.intent.action.ACTION_POWER_DISCONNECTED") {
                    // On power disconnection, states 2 and 4 request an automatic pause and also
                    // start a settings load into RecordingCallback mode 9. State 1 tears down the
                    // recording service and deletes its trip. Other states and other actions do
                    // nothing.
                    if (state == 2 || state == 4) {
                        UseCaseFactory.getInteractRecordingUseCase(context)
                            .executeAsync(
                                context,
                                RecordingAction.AUTOMATIC_PAUSE,
                                0,
                                TaskDispatcher(0)
                            )
                        UseCaseFactory.getLoadSettingsUseCase(context)
                            .executeAsync(context, RecordingCallback(context, 9))
                    } else if (state == 1) {
                        RecordingActions.destroyRecordingServiceAndDeleteRecordingTrip(context)
                    }
                }

            }
        }
    }

    /**
     * Builds the TripContext for a recorded trip from the saved bundle and the settings. The
     * bundle's trip is mapped only if it was saved after the recording service started; otherwise
     * an empty Bundle is mapped. For example, save time 5000 with service start 6000 ignores the
     * saved trip.
     */
    override fun apply(first: Any, second: Any): Any {
        val bundle = first as Bundle
        val settings = second as Settings
        val tripContext = TripContext()
        tripContext.settings = settings
        val saveTime = bundle.getLong("recording_trip_save_time")
        val tripData = tertiary as TripData
        val trip = BundleMappers.mapTrip(
            BundleMappers.mapRecordedTrip(
                if (saveTime > tripData.serviceStartTime)
                    BundleMappers.mapTrip(bundle)
                else BundleMappers.mapTrip(Bundle()),
                settings.isUseDecimalOnOdometer,
                tripData
            )
        )
        // Only the value 1 counts as chosen; a missing key defaults to 0 and is treated as not
        // chosen.
        val tripTypeChosen = bundle.getInt("trip_type_choosed", 0) == 1
        val decorator = TripDecoratorFactory.of(
            secondary as Context,
            trip,
            false,
            tripTypeChosen
        )
        decorator.useTemplateAddress = false
        tripContext.state = decorator
        return tripContext
    }

    /**
     * Runs when the graph sheet is ready. It shows the peek, loads the route into the sheet,
     * passes the route to the consumer in tertiary, and then sets the sheet to state 3.
     * graphBottomSheet is read afresh at each step. Every use is null-guarded except the state
     * check, which throws if the sheet is null by then.
     */
    override fun bottomSheetReady() {
        val fragment = primary as BaseRouteFragment
        val peekSheet = fragment.graphBottomSheet
        var showFabs = false
        if (peekSheet != null) {
            peekSheet.showBottomSheetPeek(
                true, fragment, true,
                false
            )
        }
        val graphSheet = fragment.graphBottomSheet
        val route = secondary as RouteSummary
        if (graphSheet != null) {
            graphSheet.setRoute(route)
        }
        (tertiary as ValueConsumer<Any?>).accept(route)
        val currentSheet = fragment.graphBottomSheet
        checkNotNull(currentSheet)
        // The fabs decision reads the sheet's state before setState(3) is called below; fabs are
        // shown only when that earlier state is not 3.
        if (currentSheet.state != 3) {
            showFabs = true
        }
        fragment.showBottomSheetFabs(showFabs)
        val expandSheet = fragment.graphBottomSheet
        if (expandSheet != null) {
            expandSheet.setState(3)
        }
        // When a route point marker is visible, its tag must be a RoutePoint, and that point is
        // highlighted on the sheet by its index along the route.
        val marker = fragment.routePointMarker
        if (marker != null && marker.isVisible) {
            val highlightSheet = fragment.graphBottomSheet
            if (highlightSheet != null) {
                val tag = marker.tag
                checkNotNull(tag)
                highlightSheet.setHighlight((tag as RoutePoint).sequence)
            }
        }
    }

    /**
     * Supplies a value for the caseId: saving language, backup time or settings, looking up an
     * address for coordinates, deleting a car, resolving a Bluetooth device, or, by default,
     * inserting a company. Each branch returns whatever its repository or locator call returns.
     */
    override fun get(): Any? {
        when (caseId) {
            4 -> {
                return (primary as LanguageUseCase).settingsRepository.saveLanguage(
                    secondary as Int,
                    tertiary as Context
                )
            }
            // Matches the connected BluetoothDevice against the linked devices by address,
            // ignoring case, and returns the first match. For example, a lower-case address
            // matches a stored upper-case one. If nothing matches, a new LinkedBtDevice is built
            // from the device's address and name, with 0 as its third argument. In both outcomes
            // the start-on-move flag is copied from the settings.
            6 -> {
                val settings = tertiary as Settings
                val linkedBtDevices = settings.linkedBtDevices
                val startRecordingOnBtMove = settings.isStartRecordingOnBtMove
                val iterator = linkedBtDevices.iterator()
                val bluetoothDevice = secondary as BluetoothDevice
                var hasNext: Boolean
                while (true) {
                    hasNext = iterator.hasNext()
                    if (!hasNext) {
                        return LinkedBtDevice(
                            bluetoothDevice.getAddress(),
                            bluetoothDevice.getName(),
                            0
                        ).setStartOnMove(
                            startRecordingOnBtMove
                        )
                    }
                    val device = iterator.next() as LinkedBtDevice
                    if (bluetoothDevice.getAddress().equals(
                            device.deviceAddress,
                            ignoreCase = true
                        )
                    ) {
                        return device.setStartOnMove(
                            startRecordingOnBtMove
                        )
                    }
                }
            }
            8 -> {
                val store = (primary as BackupTimeUseCase).backupStore
                val backupTime = tertiary as Long
                return store.saveLastBackupTime(secondary as Context, backupTime)
            }
            9 -> {
                return (primary as SaveSettingsUseCase).settingsRepository.saveSettings(secondary as Settings, tertiary as Context)
            }
            // Latitude comes from secondary and longitude from tertiary; the result is whatever
            // the use case's locator finds for them.
            22 -> {
                val useCase = primary as AddressLookupUseCase
                val latitude = secondary as Double
                val longitude = tertiary as Double
                return useCase.locator.find(latitude, longitude)
            }
            23 -> {
                return (primary as CarDeleteUseCase).carRepository.delete(secondary as Car, tertiary as Context)
            }
            else -> {
                // Default branch: the company name comes from secondary and its registry number
                // from tertiary before the insert.
                val useCase = primary as CompanyInsertUseCase
                val company = Company(secondary as String).setRegistryNbr(tertiary as String)
                return useCase.repository.insert(company)
            }
        }

    }

    /**
     * Handles the result map of a multiple-permission request. A missing or false background
     * location entry runs the denial action in secondary. On API level 29, and only there, it also
     * hands the fragment to onBackgroundLocationDenied. Only an explicit true runs the action in
     * primary.
     */
    override fun onActivityResult(result: Any?) {
        val granted = (result as Map<*, *>)["android.permission.ACCESS_BACKGROUND_LOCATION"] as Boolean?
        if (granted == null || !granted) {
            (secondary as Action).execute()
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt == 29) {
                PermissionUtils.onBackgroundLocationDenied(tertiary as androidx.fragment.app.Fragment)
            }
        } else {
            (primary as Action).execute()
        }
    }

    /**
     * Each vitals item comes as an off/on pair, and both ids of a pair lead to the same handling.
     * The method returns true for those three pairs and false for any other id, leaving that item
     * unhandled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val itemId = item.itemId
        val batteryOptimizerHelper = primary as VitalsMenuController
        val activity = secondary as Activity
        when (itemId) {
            R.id.menu_vital_item_battery_alert_off, R.id.menu_vital_item_battery_alert_on -> {
                val dialogListener = BatteryOptimizationDialogListener(batteryOptimizerHelper, activity, 0)
                // The title warns when battery optimisation is active and is informational
                // otherwise; the dialog listener is created in mode 0.
                val isBatteryOptimizationActive =
                    VitalsMenuController.isBatteryOptimizationActive(activity)
                var title: String? = ""
                if (isBatteryOptimizationActive) {
                    title = activity.getString(R.string.str_battery_opt_warning_title)
                } else if (!isBatteryOptimizationActive) {
                    title = activity.getString(R.string.str_battery_opt_info_title)
                }
                checkNotNull(title)
                val string = activity.getString(R.string.optimizer)
                val string2 = activity.getString(R.string.close)
                DialogHelper.createMessageDialog(
                    activity,
                    R.layout.dialog_battery_opt_warning,
                    title,
                    dialogListener,
                    true,
                    string,
                    string2
                )
            }
            R.id.menu_vital_item_location_alert_off, R.id.menu_vital_item_location_alert_on -> {
                // With background location already granted, the app settings screen opens; without
                // it, the permission request goes through the fragment in tertiary.
                if (PermissionUtils.hasBackgroundLocationPermission(activity)) {
                    batteryOptimizerHelper.openAppSettings(activity)
                } else {
                    batteryOptimizerHelper.requestBackgroundLocation(tertiary as androidx.fragment.app.Fragment)
                }
            }
            R.id.menu_vital_item_notifications_alert_off, R.id.menu_vital_item_notifications_alert_on -> {
                // If notifications are already enabled, app settings open directly. Otherwise a
                // message dialog with a settings button is shown, and its listener is created in
                // mode 1.
                if (NotificationManagerCompat.from(activity)
                        .areNotificationsEnabled()
                ) {
                    batteryOptimizerHelper.openAppSettings(activity)
                } else {
                    DialogHelper.createMessageDialog(
                        activity,
                        activity.getString(R.string.str_permission_post_notifications_dialog_title),
                        activity.getString(R.string.str_permission_post_notifications_alert_dialog_message),
                        BatteryOptimizationDialogListener(batteryOptimizerHelper, activity, 1),
                        true,
                        false,
                        activity.getString(R.string.settings),
                        activity.getString(R.string.close)
                    )
                }
            }
            else -> return false
        }
        return true

    }

    /**
     * Each case emits exactly one item and then completes: a fuelling report in case 2, a trip
     * report in case 3, or TRUE after saving work hours. For both reports, settings and car must
     * exist and a missing one makes checkNotNull throw. A missing company becomes a Company with
     * an empty name instead.
     */
    override fun subscribe(emitter: EventEmitter<Any?>) {
        when (caseId) {
            2 -> {
                val useCase = primary as VelmetroReportUseCase
                val settings = useCase.settingsRepository.loadSettings(
                    secondary as Context
                )
                val filter = tertiary as ReportFilter
                var company = useCase.companyDao.find(filter.companyId)
                if (company == null) {
                    company = Company("")
                }
                val car = useCase.carDao.find(filter.carId)
                checkNotNull(settings)
                checkNotNull(car)
                val calculations = useCase.fuelCalculator.createCalculations()
                val fuellings = useCase.velmetroDao.findAll()
                val filtered = ArrayList<Any?>()
                // A fuelling is kept when its car matches, its tank matches and its time lies
                // within the period, both ends inclusive; tank 0 in the filter accepts every tank.
                // For example, with tank 0 and period 100 to 200, a fuelling at time 200 on tank 2
                // is kept and one at 201 is not.
                for (item in fuellings) {
                    val candidate = item
                    val velmetro = item as FuelEntry
                    checkNotNull(velmetro)
                    val carId = filter.carId
                    val velmetroCarId = velmetro.car.id
                    var beforeEnd = 0
                    val matchesCar = if (carId == velmetroCarId) 1 else 0
                    val matchesTank =
                        if (filter.tankNbr == 0 || filter.tankNbr == velmetro.tankNumber) 1 else 0
                    val afterStart = if (velmetro.time >= filter.periodStart) 1 else 0
                    if (velmetro.time <= filter.periodEnd) {
                        beforeEnd = 1
                    }
                    if (matchesCar != 0 && matchesTank != 0 && afterStart != 0 && beforeEnd != 0) {
                        filtered.add(candidate)
                    }
                }

                val keySelector: (Any?) -> Comparable<*>? = { (it as FuelEntry).time }
                // Sorted by time, oldest first; sortedWith is stable, so fuellings with equal
                // times keep their loaded order.
                val sorted = filtered.sortedWith(compareBy(keySelector))
                // Calculations are looked up by velmetro id after sorting, so every listed
                // velmetro gets its entry, or null if none exists.
                for (velmetro in sorted as List<FuelEntry>) {
                    velmetro.setCalculation(calculations[velmetro.id])
                }
                val report = VelmetroReportData()
                report.setFuellings(sorted)
                report.setSettings(settings)
                report.setCompany(company)
                report.setCar(car)
                // onNext runs only after all filtering, sorting and report setup, and onComplete
                // follows at once, so subscribers get a single finished report.
                val createEmitter = emitter as SubscriptionEmitter<Any?>
                createEmitter.onNext(report)
                createEmitter.onComplete()
            }
            3 -> {
                val useCase = primary as TripReportUseCase
                val settings = useCase.settingsRepository.loadSettings(
                    secondary as Context
                )
                val filter = tertiary as ReportFilter
                var company = useCase.companyDao.find(filter.companyId)
                if (company == null) {
                    company = Company("")
                }
                val car = useCase.carDao.find(filter.carId)
                checkNotNull(settings)
                checkNotNull(car)
                val report = TripReportData()
                val allTrips = useCase.tripDao.findAll()
                val filtered = ArrayList<Any?>()
                // A trip is kept when all of these hold: its car matches, its start time lies
                // within the period inclusive, its type equals the filter type unless that is
                // null, and its reason is in reasonIds unless that list is empty. A trip without a
                // reason fails a non-empty reason list.
                for (item in allTrips) {
                    val candidate = item
                    val trip = item as Trip
                    checkNotNull(trip)
                    val matchesCar = if (trip.car.id == filter.carId) 1 else 0
                    val afterStart = if (trip.timeStart >= filter.periodStart) 1 else 0
                    val beforeEnd = if (trip.timeStart <= filter.periodEnd) 1 else 0
                    val matchesType = if (filter.tripType != null && trip.type != filter.tripType) 0 else 1
                    val matchesReason =
                        if (filter.reasonIds.isEmpty() || trip.reason != null && filter.reasonIds
                                .contains(trip.reason.id)
                        ) 1 else 0
                    if (matchesCar != 0 && afterStart != 0 && beforeEnd != 0 && matchesType != 0 && matchesReason != 0) {
                        filtered.add(candidate)
                    }
                }

                val keySelector: (Any?) -> Comparable<*>? = { (it as Trip).timeStart }

                // Sorted by start time, oldest first, with ties kept in loaded order.
                val sorted = filtered.sortedWith(compareBy(keySelector))
                report.setTrips(sorted as List<Trip>)
                val pauseAddresses: SparseArray<List<Address>>
                // Pause addresses are collected only when the setting is on, and only for trips
                // with a routeId above 0. Each such trip's PAUSE events become coordinates in
                // event order, are resolved in one address lookup, and are stored under the trip
                // id. With the setting off, the report still gets an empty SparseArray rather than
                // null.
                if (settings.showPauseAddressesOnReport) {
                    val trips = report.trips
                    pauseAddresses = SparseArray()
                    for (trip in trips) {
                        if (trip.routeId > 0) {
                            val events = useCase.recordEventDao.find(trip.routeId)
                            val pauses = ArrayList<Any?>()
                            for (item in events) {
                                val candidate = item
                                if ((item as RecordEvent).type == TripEventType.PAUSE) {
                                    pauses.add(candidate)
                                }
                            }
                            val pausePoints = ArrayList<LatLng>(pauses.size)
                            val size = pauses.size
                            var index = 0
                            while (index < size) {
                                val pause = pauses[index]
                                index++
                                val event = pause as RecordEvent
                                pausePoints.add(LatLng(event.latitude, event.longitude))
                            }
                            pauseAddresses.put(trip.id, useCase.addressDao.findAll(pausePoints))
                        }
                    }
                } else {
                    pauseAddresses = SparseArray()
                }
                report.setPauseAddresses(pauseAddresses)
                report.setSettings(settings)
                report.setCompany(company)
                report.setCar(car)
                val createEmitter = emitter as SubscriptionEmitter<Any?>
                createEmitter.onNext(report)
                createEmitter.onComplete()
            }
            else -> {
                (primary as WorkHoursUseCase).settingsRepository.saveWorkHours(
                    secondary as Context,
                    tertiary as WorkHours
                )
                // The work hours are saved synchronously before TRUE is emitted, so a subscriber
                // sees the value only after the save call has returned.
                val result = java.lang.Boolean.TRUE
                val createEmitter = emitter as SubscriptionEmitter<Any?>
                createEmitter.onNext(result)
                createEmitter.onComplete()
            }
        }

    }

    /**
     * Forwards a task's outcome into the TaskCompletionSource in primary, using try-setters so a
     * source that is already completed stays unchanged. A failure with an exception passes that
     * exception on. A failure without one flips the shared AtomicBoolean; the token is cancelled
     * only when the flag was already set, that is, from the second such call. The method always
     * returns a finished task with a null result.
     */
    override fun then(task: PendingTask<Any?>): Any? {
        val successful = task.isSuccessful
        val resultSource = primary as TaskResultSource<Any?>
        if (successful) {
            resultSource.trySetResult(task.result)
        } else {
            if (task.exception != null) {
                resultSource.trySetException(task.exception!!)
            } else if ((secondary as AtomicBoolean)
                    .getAndSet(true)
            ) {
                (tertiary as CancellationSource).cancel()
            }
        }
        return TaskFactory.forResult(null)

    }

    /**
     * Maps one input to a result by caseId: a Bluetooth device lookup in case 5, the next step for
     * a recorded trip in case 11, a list of validation errors in case 12, or a car deletion by
     * default.
     */
    override fun apply(input: Any): Any? {
        when (caseId) {

            5 -> {
                val settings = input as Settings
                val useCase = primary as BluetoothDeviceUseCase
                val context = secondary as Context
                // Auto-recording by Bluetooth is checked with true and the current background
                // location and Bluetooth connect permissions. The device must be present and its
                // address must equal a paired address exactly, unlike the case-insensitive match
                // in get. The first match wraps a case-6 dispatcher whose get resolves the
                // LinkedBtDevice. Any refusal yields an empty observable.
                if (settings.canAutoRecordOnBluetooth(
                        true,
                        PermissionUtils.hasBackgroundLocationPermission(context),
                        PermissionUtils.hasBluetoothConnectPermission(context)
                    )
                ) {
                    val device = tertiary as BluetoothDevice?
                    if (device != null) {
                        for (pairedAddress in settings.pairedDevicesAddresses) {
                            if (device.address == pairedAddress) {
                                return SingleFactory.createSingle<Any?>(TripDispatcher(useCase, device, settings, 6))
                            }
                        }
                    }

                }
                return ReactiveSource.empty<Any?>()

            }
            11 -> {
                val trip = input as Trip
                val useCase = primary as TripGeocodeUseCase
                val skipDistanceCheck = tertiary as Boolean
                val tripData = secondary as TripData
                // When skipDistanceCheck is true, the trip goes to TripInsertCallable in mode 0.
                // Otherwise a distance of 50.0 or less returns the trip unchanged, and anything
                // greater goes to mode 1. For example, 50.0 passes straight through while 50.5
                // uses mode 1.
                return if (skipDistanceCheck) {
                    SingleFactory.createSingle<Any?>(TripInsertCallable(useCase, trip, tripData, 0))
                } else if (tripData.distance <= 50.0) {
                    ReactiveSource.just(trip)
                } else {
                    SingleFactory.createSingle<Any?>(TripInsertCallable(useCase, trip, tripData, 1))
                }

            }
            12 -> {
                val existingTrips = input as List<*>
                // Errors are added in the order of the checks below, and an empty list means every
                // check passed. The strict flag adds the empty-field checks; the ordering, overlap
                // and duration checks run either way.
                val errors = ArrayList<Any?>()
                val strict = tertiary as Boolean
                val strictValue = strict
                val trip = secondary as Trip
                // An end reading of 0 is treated as unset, so this ordering check applies only to
                // a positive end.
                if (trip.odometerEnd > 0.0 && trip.odometerEnd < trip.odometerStart) {
                    errors.add(TripValidationError.ODOMETER_END_GREATER_THAN_START)
                }
                if (strictValue && trip.odometerEnd == 0.0) {
                    errors.add(TripValidationError.ODOMETER_END_EMPTY)
                }
                // End overlap is checked only for a positive end and a car with id 1 or more. The
                // scan covers other trips of that car, from the list's last element back. An
                // overlap is an end strictly inside another trip's range, or this trip enclosing
                // another. Against 100–200: end 150 overlaps, end 200 does not, and 50–250
                // overlaps by enclosing it. Only the first hit is recorded.
                if (trip.odometerEnd > 0.0 && trip.car != null && trip.car.id >= 1) {
                    var index = existingTrips.size - 1
                    val id = trip.id
                    val carId = trip.car.id
                    val odometerStart = trip.odometerStart
                    val odometerEnd = trip.odometerEnd
                    while (index >= 0) {
                        val other = existingTrips[index] as Trip
                        if (carId == other.car.id && id != other.id && (odometerEnd > other.odometerStart && odometerEnd < other.odometerEnd || odometerEnd > other.odometerEnd && odometerStart < other.odometerStart)) {
                            errors.add(TripValidationError.ODOMETER_END_OVERLAPPING)
                            break
                        }
                        index--
                    }
                }
                // A negative start marks the reading as unset; 0 is accepted as a real reading.
                if (strict && trip.odometerStart < 0.0) {
                    errors.add(TripValidationError.ODOMETER_START_EMPTY)
                }
                // Start overlap uses the half-open range [start, end) when this trip has positive
                // distance and an open range otherwise. Against 100–200: start 100 with end 180
                // overlaps, but start 100 with end 0 gives a negative distance and does not. Start
                // 150 overlaps in both cases. Only the first hit is recorded.
                if (trip.odometerStart >= 0.0 && trip.car != null && trip.car.id >= 1) {
                    var index = existingTrips.size - 1
                    val id = trip.id
                    val carId = trip.car.id
                    val odometerStart = trip.odometerStart
                    val distance = trip.odometerEnd - odometerStart
                    while (index >= 0) {
                        val other = existingTrips[index] as Trip
                        if (carId == other.car.id && id != other.id && (if (distance > 0.0) odometerStart >= other.odometerStart && odometerStart < other.odometerEnd else odometerStart > other.odometerStart && odometerStart < other.odometerEnd)) {
                            errors.add(TripValidationError.ODOMETER_START_OVERLAPPING)
                            break
                        }
                        index--
                    }
                }
                if (strict && trip.timeStart == 0L) {
                    errors.add(TripValidationError.TIME_START_EMPTY)
                }
                // A negative duration is reported even when strict is off.
                if (trip.duration < 0L) {
                    errors.add(TripValidationError.TIME_END_LESS_THAN_START)
                }
                if (strict && (trip.car == null || trip.car.id <= 0)) {
                    errors.add(TripValidationError.CAR_EMPTY)
                }

                return errors

            }
            else -> {
                // Default branch: returns the result of deleting the car in secondary through the
                // car repository with the context in tertiary.
                return (primary as CarRemovalUseCase).carRepository.delete(
                    secondary as Car,
                    tertiary as Context
                )
            }
        }
    }

    /**
     * Used on the power path. The receiver is not stored; the slots become context, action and
     * settings under caseId 15, which accept handles in its default branch.
     */
    constructor(
        receiver: PowerReceiver,
        context: Context,
        action: String,
        settings: Settings
    ) : this(context, action, settings, 15) {}
}
