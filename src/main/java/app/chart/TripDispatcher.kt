package app.chart

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.NotificationManagerCompat
import androidx.transition.Transition
import recording.RecordingAction
import app.cars.CarDeleteUseCase
import app.cars.CarRemovalUseCase
import app.companies.CompanyInsertUseCase
import app.data.Car
import app.data.Company
import app.data.FuelEntry
import app.data.ReportFilter
import app.data.RoutePoint
import app.data.RouteSummary
import app.data.Settings
import app.data.Trip
import app.data.WorkHours
import app.velbedex.BluetoothEventHandler
import app.velbedex.RecordingCallback
import app.geocode.AddressLookupUseCase
import app.mapping.Action
import app.mapping.BundleMappers
import app.mapping.DialogHelper
import app.mapping.PermissionUtils
import app.model.TripEventType
import app.model.TripValidationError
import app.recording.TripData
import app.report.VelmetroReportUseCase
import app.report.ReportComparator
import app.report.TripReportUseCase
import app.report2.VelmetroReportData
import app.report2.TripReportData
import app.settings.BackupTimeUseCase
import app.settings.BluetoothDeviceUseCase
import app.settings.LanguageUseCase
import app.settings.SaveSettingsUseCase
import app.settings.WorkHoursUseCase
import app.sorting.SortKeySelector
import app.trip.calc.TripContext
import app.trip.calc.TripDecoratorFactory
import app.trip.calc.TripGeocodeUseCase
import app.trip.calc.TripInsertCallable
import app.drararex.control.RecordingActions
import app.drararex.control.TaskDispatcher
import app.usecase2.SingleFactory
import app.usecase2.UseCaseFactory
import app.ui.BottomSheetReadyListener
import callback.Completer
import callback.ResultProvider
import com.google.android.gms.maps.model.LatLng
import ee.dalnorix.drararex.R
import ee.dalnorix.drararex.domain.model.entities.Address
import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice
import ee.dalnorix.drararex.domain.model.entities.RecordEvent
import ee.dalnorix.drararex.domain.service.receiver.BluetoothReceiver
import ee.dalnorix.drararex.domain.service.receiver.PowerReceiver
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment
import emitters.SubscriptionEmitter
import encoding.PayloadEncoding
import eventstore.DataTransformer
import eventstore.LocalEventStore
import eventstore.StoreConfig
import eventstore.StoreConfigs
import eventstore.StoredEvent
import app.function.IoFunction
import app.function.LifecycleCallback
import app.function.ResultCallback
import guard.Holder
import jobs.UploadScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import launcher.CancellationFlagSetter
import launcher.CompleterBlock
import launcher.CompleterTask
import launcher.DirectExecutor
import logging.Logging
import metrics.DropReason
import metrics.DroppedEvents
import metrics.GlobalStats
import metrics.MetricsBuilder
import metrics.MetricsWindow
import metrics.SourceMetrics
import metrics.StorageStats
import priority.PriorityCodes
import provider.DialogAction
import rx.EventEmitter
import rx.ReactiveSource
import rx.Subscribable
import scheduling.EventPersister
import tasks.CancellationSource
import tasks.CompletionListener
import tasks.PendingTask
import tasks.TaskFactory
import tasks.TaskResultSource
import transport.LoggedEvent
import transport.Payload
import transport.TransportTarget
import util.ActionHandler
import util.ValueConsumer
import java.util.Arrays
import java.util.concurrent.Executor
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
) : PopupMenu.OnMenuItemClickListener, CompletionListener, Subscribable, ActionHandler, IoFunction, ResultCallback, LifecycleCallback,
	DialogAction, ActivityResultCallback, ResultProvider, BottomSheetReadyListener,
	Holder, DataTransformer {
    override fun accept(value: Any?) {

        val third = tertiary
        val first = primary
        val second = secondary
        when (caseId) {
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
                // Charger auto-recording depends on the background location permission. Without it
                // no recording data is loaded.
                if (settings.canAutoRecordOnCharger(
                        PermissionUtils.hasBackgroundLocationPermission(
                            context
                        )
                    )
                ) {
                    Log.d("Drararex", "PowerReceiver - Allowed to record on power connection")
                    UseCaseFactory.getLoadRecordingDataUseCase(context)
                        .executeAsync(TripDispatcher(receiver, context, third as String, settings))
                }
            }
            else -> {
                // Reached through the secondary constructor, so the fields are (context, intent
                // action, settings).
                val tripData = value as TripData
                val state = tripData.state
                val action = second as String
                val powerConnected = action == "android.intent.action.ACTION_POWER_CONNECTED"
                val context = first as Context
                // On power connection, state 0 starts waiting by charger only when the recording
                // time constraint and work hours allow it. State 3 starts waiting by Bluetooth.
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
                            0
                        )
                        return
                    }
                } else if (action == "android.intent.action.ACTION_POWER_DISCONNECTED") {
                    // On power disconnection, states 2 and 4 are paused automatically and settings
                    // are then reloaded. State 1 has its service and recording trip removed. Other
                    // actions are ignored.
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
     * Restores a recording trip from saved state.
     */
    override fun apply(first: Any?, second: Any?): Any? {
        val bundle = first as Bundle
        val settings = second as Settings
        val tripContext = TripContext()
        tripContext.settings = settings
        val saveTime = bundle.getLong("recording_trip_save_time")
        val tripData = tertiary as TripData
        // The bundle's trip is used only if it was saved after the current recording service
        // started. An older or missing save time yields a trip mapped from an empty bundle, so
        // state left by an earlier service run is ignored.
        val trip = BundleMappers.mapTrip(
            BundleMappers.mapRecordedTrip(
                if (saveTime > tripData.serviceStartTime)
                    BundleMappers.mapTrip(bundle)
                else BundleMappers.mapTrip(Bundle()),
                settings.isUseDecimalOnOdometer,
                tripData
            )
        )
        // The key is spelled as it is stored in the bundle; a value of 1 means a trip type was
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

    override fun attachCompleter(completer: Completer): Any? {
        when (caseId) {
            18 -> {
                val context = primary as CoroutineContext
                val job = context[Job]
                // The cancellation listener is attached before launching, so cancelling the
                // completer reaches the job even if it has not started. The launched Job is
                // returned.
                completer.addCancellationListener(ActionDispatcher(26, job), DirectExecutor.INSTANCE)
                val scope = CoroutineScope(context)
                val block = CompleterBlock(tertiary as suspend CoroutineScope.() -> Any?, completer, null)
                return scope.launch(start = secondary as CoroutineStart, block = block)
            }
            else -> {
                // The flag set on cancellation is handed to the task so it can see a cancel that
                // arrives before or while it runs. The secondary string is returned as the attach
                // result.
                val cancelled = AtomicBoolean(false)
                completer.addCancellationListener(
                    CancellationFlagSetter(cancelled, 0),
                    DirectExecutor.INSTANCE
                )
                val task = CompleterTask(
                    cancelled,
                    completer,
                    tertiary as () -> Any?,
                    0
                )
                (primary as Executor).execute(task)
                return secondary as String
            }

        }
    }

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
        (tertiary as ValueConsumer).accept(route)
        val currentSheet = fragment.graphBottomSheet
        checkNotNull(currentSheet)
        // The FAB visibility is decided from the sheet state before it is forced to 3 below.
        // Moving these steps would always see state 3. A missing sheet at this point throws.
        if (currentSheet.state != 3) {
            showFabs = true
        }
        fragment.showBottomSheetFabs(showFabs)
        val expandSheet = fragment.graphBottomSheet
        if (expandSheet != null) {
            expandSheet.setState(3)
        }
        // When a route point marker is visible, its tag must be a RoutePoint, and that point's
        // elevation is highlighted on the sheet.
        val marker = fragment.routePointMarker
        if (marker != null && marker.isVisible) {
            val highlightSheet = fragment.graphBottomSheet
            if (highlightSheet != null) {
                val tag = marker.tag
                checkNotNull(tag)
                highlightSheet.setHighlight((tag as RoutePoint).elevation)
            }
        }
    }

    override fun execute(): Any? {

        // The event is persisted before the upload is scheduled for its target.
        val persister = primary as EventPersister
        val eventStore = persister.eventStore as LocalEventStore
        val target = secondary as TransportTarget
        eventStore.persist(target, tertiary as LoggedEvent)
        (persister.scheduler as UploadScheduler).schedule(target, 1)
        return null
    }

    override fun get(): Any? {
        when (caseId) {
            4 -> {
                return (primary as LanguageUseCase).settingsRepository.saveLanguage(
                    secondary as Int,
                    tertiary as Context
                )
            }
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
                    val device = iterator.next()
                    // Addresses are compared ignoring case. A matching linked device is reused;
                    // otherwise a new one is built from the Bluetooth device. Either way its
                    // start-on-move flag is overwritten from settings.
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
            22 -> {
                val useCase = primary as AddressLookupUseCase
                val latitude = secondary as Double
                val longitude = tertiary as Double
                return useCase.addressDao.find(latitude, longitude)
            }
            23 -> {
                return (primary as CarDeleteUseCase).carRepository.delete(secondary as Car, tertiary as Context)
            }
            else -> {
                val useCase = primary as CompanyInsertUseCase
                val company = Company(secondary as String).setRegistryNbr(tertiary as String)
                return useCase.companyDao.insert(company)
            }
        }

    }

    override fun onActivityResult(result: Any?) {
        // A missing key counts as denied, just like false. The extra denial handling runs only on
        // SDK 29.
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

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val itemId = item.itemId
        val batteryOptimizerHelper = primary as BatteryOptimizerHelper
        val activity = secondary as Activity
        // Each on/off item pair shares one handler. Unknown items return false so they are not
        // treated as handled.
        when (itemId) {
            R.id.menu_vital_item_battery_alert_off, R.id.menu_vital_item_battery_alert_on -> {
                val dialogListener = BatteryOptimizationDialogListener(batteryOptimizerHelper, activity, 0)
                val isBatteryOptimizationActive =
                    BatteryOptimizerHelper.isBatteryOptimizationActive(activity)
                var title: String? = ""
                // The title is the warning when battery optimization is active and the info title
                // otherwise.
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
                // When the permission is already granted, app settings are opened instead of
                // asking again.
                if (PermissionUtils.hasBackgroundLocationPermission(activity)) {
                    batteryOptimizerHelper.openAppSettings(activity)
                } else {
                    batteryOptimizerHelper.requestBackgroundLocation(tertiary as androidx.fragment.app.Fragment)
                }
            }
            R.id.menu_vital_item_notifications_alert_off, R.id.menu_vital_item_notifications_alert_on -> {
                // Enabled notifications lead to app settings. Disabled ones show a dialog whose
                // listener uses mode 1.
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

    override fun subscribe(emitter: EventEmitter) {
        when (caseId) {
            2 -> {
                val useCase = primary as VelmetroReportUseCase
                val settings = useCase.settingsRepository.loadSettings(
                    secondary as Context
                )
                val filter = tertiary as ReportFilter
                var company = useCase.companyDao.find(filter.companyId)
                // A missing company is replaced by one with an empty name, while missing settings
                // or a missing car throw.
                if (company == null) {
                    company = Company("")
                }
                val car = useCase.carDao.find(filter.carId)
                checkNotNull(settings)
                checkNotNull(car)
                val calculations = useCase.fuelCalculator.createCalculations()
                val fuellings = useCase.velmetroDao.findAll()
                val filtered = ArrayList<Any?>()
                for (item in fuellings) {
                    val candidate = item
                    val velmetro = item as FuelEntry
                    checkNotNull(velmetro)
                    val carId = filter.carId
                    val velmetroCarId = velmetro.car.id
                    var beforeEnd = 0
                    val matchesCar = if (carId == velmetroCarId) 1 else 0
                    // A tank number of 0 matches every tank. Both period bounds are inclusive:
                    // with 100–200, times 100 and 200 are included.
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

                val keySelector = SortKeySelector(2)
                val sorted = filtered.sortedWith(ReportComparator(keySelector, 0))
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
                val createEmitter = emitter as SubscriptionEmitter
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
                for (item in allTrips) {
                    val candidate = item
                    val trip = item as Trip
                    checkNotNull(trip)
                    val matchesCar = if (trip.car.id == filter.carId) 1 else 0
                    // Only the start time is tested against the period, both ends inclusive.
                    val afterStart = if (trip.timeStart >= filter.periodStart) 1 else 0
                    val beforeEnd = if (trip.timeStart <= filter.periodEnd) 1 else 0
                    // A null trip type matches every type. An empty reason list matches every
                    // trip; otherwise the trip needs a reason whose id is listed.
                    val matchesType = if (filter.tripType != null && trip.type != filter.tripType) 0 else 1
                    val matchesReason =
                        if (filter.reasonIds.isEmpty() || trip.reason != null && filter.reasonIds
                                .contains(trip.reason.id)
                        ) 1 else 0
                    if (matchesCar != 0 && afterStart != 0 && beforeEnd != 0 && matchesType != 0 && matchesReason != 0) {
                        filtered.add(candidate)
                    }
                }

                val keySelector = SortKeySelector(3)

                val sorted = filtered.sortedWith(ReportComparator(keySelector, 1))
                report.setTrips(sorted as List<Trip>)
                val pauseAddresses: SparseArray<List<Address>>
                // Pause addresses are looked up only when the setting is on and the trip has a
                // routeId above 0. They are keyed by trip id. The report always receives an array,
                // empty when the setting is off.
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
                val createEmitter = emitter as SubscriptionEmitter
                createEmitter.onNext(report)
                createEmitter.onComplete()
            }
            else -> {
                (primary as WorkHoursUseCase).settingsRepository.saveWorkHours(
                    secondary as Context,
                    tertiary as WorkHours
                )
                // Saving work hours emits a single TRUE and completes.
                val result = java.lang.Boolean.TRUE
                val createEmitter = emitter as SubscriptionEmitter
                createEmitter.onNext(result)
                createEmitter.onComplete()
            }
        }

    }

    /**
     * Success stores the task's result and a failure with an exception stores that exception. A
     * failure with no exception only flips the shared flag: getAndSet returns the old value, so
     * the first such outcome just sets it and cancellation happens only when the flag was already
     * true. A completed null task is returned in every case.
     */
    override fun then(task: PendingTask): Any? {
        val successful = task.isSuccessful
        val resultSource = primary as TaskResultSource
        if (successful) {
            resultSource.trySetResult(task.result)
        } else {
            if (task.exception != null) {
                resultSource.trySetException(task.exception)
            } else if ((secondary as AtomicBoolean)
                    .getAndSet(true)
            ) {
                (tertiary as CancellationSource).cancel()
            }
        }
        return TaskFactory.forResult(null)

    }

    override fun apply(input: Any?): Any? {
        when (caseId) {

            5 -> {
                val settings = input as Settings
                val useCase = primary as BluetoothDeviceUseCase
                val context = secondary as Context
                if (settings.canAutoRecordOnBluetooth(
                        true,
                        PermissionUtils.hasBackgroundLocationPermission(context),
                        PermissionUtils.hasBluetoothConnectPermission(context)
                    )
                ) {
                    val device = tertiary as BluetoothDevice?
                    if (device != null) {
                        for (pairedAddress in settings.pairedDevicesAddresses) {
                            // Here the address must equal a paired address exactly, including
                            // case. No permission, no device or no match gives an empty source.
                            if (device.address == pairedAddress) {
                                return SingleFactory.createSingle(TripDispatcher(useCase, device, settings, 6))
                            }
                        }
                    }

                }
                return ReactiveSource.empty()

            }
            11 -> {
                val trip = input as Trip
                val useCase = primary as TripGeocodeUseCase
                val skipDistanceCheck = tertiary as Boolean
                val tripData = secondary as TripData
                // A set skip flag always inserts (mode 0). Otherwise a distance of 50.0 or less
                // returns the trip untouched without inserting, e.g. 50.0 is kept as is while 50.1
                // inserts (mode 1).
                return if (skipDistanceCheck) {
                    SingleFactory.createSingle(TripInsertCallable(useCase, trip, tripData, 0))
                } else if (tripData.distance <= 50.0) {
                    ReactiveSource.just(trip)
                } else {
                    SingleFactory.createSingle(TripInsertCallable(useCase, trip, tripData, 1))
                }

            }
            12 -> {
                val existingTrips = input as List<*>
                // Every rule is checked and all matching errors are returned together. An empty
                // list means the trip passed.
                val errors = ArrayList<Any?>()
                val strict = tertiary as Boolean
                val strictValue = strict
                val trip = secondary as Trip
                // An odometer end of 0.0 means not entered, so the order check and the end overlap
                // scan run only for a positive end. In strict mode that zero is reported as its
                // own error instead.
                if (trip.odometerEnd > 0.0 && trip.odometerEnd < trip.odometerStart) {
                    errors.add(TripValidationError.ODOMETER_END_GREATER_THAN_START)
                }
                if (strictValue && trip.odometerEnd == 0.0) {
                    errors.add(TripValidationError.ODOMETER_END_EMPTY)
                }
                if (trip.odometerEnd > 0.0 && trip.car != null && trip.car.id >= 1) {
                    var index = existingTrips.size - 1
                    val id = trip.id
                    val carId = trip.car.id
                    val odometerStart = trip.odometerStart
                    val odometerEnd = trip.odometerEnd
                    while (index >= 0) {
                        val other = existingTrips[index] as Trip
                        // Reports an end overlap when, for the same car and a different trip id,
                        // this end lies strictly inside the other trip's odometer range, or this
                        // trip covers the other one completely. With the other trip at 100–200, an
                        // end of 150 overlaps, an end of 200 does not, and 50–250 overlaps. Only
                        // the first match found, scanning from the last list entry, is reported.
                        if (carId == other.car.id && id != other.id && (odometerEnd > other.odometerStart && odometerEnd < other.odometerEnd || odometerEnd > other.odometerEnd && odometerStart < other.odometerStart)) {
                            errors.add(TripValidationError.ODOMETER_END_OVERLAPPING)
                            break
                        }
                        index--
                    }
                }
                // A negative start means no start reading. The start overlap scan below runs only
                // for starts of 0.0 or more, and only when the trip has a car with id of at least
                // 1.
                if (strict && trip.odometerStart < 0.0) {
                    errors.add(TripValidationError.ODOMETER_START_EMPTY)
                }
                if (trip.odometerStart >= 0.0 && trip.car != null && trip.car.id >= 1) {
                    var index = existingTrips.size - 1
                    val id = trip.id
                    val carId = trip.car.id
                    val odometerStart = trip.odometerStart
                    val distance = trip.odometerEnd - odometerStart
                    while (index >= 0) {
                        val other = existingTrips[index] as Trip
                        // With a positive distance, a start equal to the other trip's start counts
                        // as overlapping (range [start, end)). Otherwise both bounds are
                        // exclusive. Against 100–200, a start of 100 ending at 150 overlaps, while
                        // a start of 100 with no end (distance negative) does not.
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
                if (trip.duration < 0L) {
                    errors.add(TripValidationError.TIME_END_LESS_THAN_START)
                }
                if (strict && (trip.car == null || trip.car.id <= 0)) {
                    errors.add(TripValidationError.CAR_EMPTY)
                }

                return errors

            }
            24 -> {
                return (primary as CarRemovalUseCase).carRepository.delete(
                    secondary as Car,
                    tertiary as Context
                )
            }
            25 -> {
                val database = input as SQLiteDatabase
                val store = primary as LocalEventStore
                val pageCount = store.getPageCount()
                val cacheSize =
                    store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = store.config as StoreConfig
                val maxSize = config.maxStorageSizeInBytes
                val event = secondary as LoggedEvent
                val result: Long
                // The store size is page_size times the page count, e.g. 4096 × 2500 = 10,240,000
                // bytes. Reaching the limit exactly already counts as full: the event is not
                // written, one CACHE_FULL drop is recorded for its transport, and -1 is returned
                // instead of a row id.
                if (cacheSize >= maxSize) {
                    store.recordLogEventDropped(
                        1L,
                        DropReason.CACHE_FULL,
                        event.transportName
                    )
                    result = -1L
                } else {
                    val target = tertiary as TransportTarget
                    // An existing transport context row is reused. Otherwise a row is created with
                    // next_request_ms 0, and extras, when present, are stored as Base64 text (flag
                    // 0 is the default encoding).
                    val existingContextId = LocalEventStore.getTransportContextId(database, target)
                    val contextId: Long
                    if (existingContextId != null) {
                        contextId = existingContextId
                    } else {
                        val values = ContentValues()
                        values.put("backend_name", target.backendName)
                        values.put("priority", Integer.valueOf(PriorityCodes.toInt(target.priority)))
                        values.put("next_request_ms", Integer.valueOf(0))
                        if (target.extras != null) {
                            values.put(
                                "extras", Base64.encodeToString(
                                    target.extras,
                                    0
                                )
                            )
                        }
                        contextId = database.insert(
                            "transport_contexts",
                            null,
                            values
                        )
                    }
                    val bytes = event.encodedPayload.bytes
                    val maxBlobSize = config.maxBlobByteSizePerRow
                    // A payload no larger than maxBlobByteSizePerRow stays in the events row. A
                    // larger one leaves an empty payload there and goes to event_payloads.
                    val inline = bytes.size <= maxBlobSize
                    val values = ContentValues()
                    values.put("context_id", java.lang.Long.valueOf(contextId))
                    values.put("transport_name", event.transportName)
                    values.put("timestamp_ms", java.lang.Long.valueOf(event.eventMillis))
                    values.put("uptime_ms", java.lang.Long.valueOf(event.uptimeMillis))
                    values.put("payload_encoding", event.encodedPayload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", Integer.valueOf(0))
                    values.put("inline", java.lang.Boolean.valueOf(inline))
                    values.put(
                        "payload",
                        if (inline) bytes else ByteArray(0)
                    )
                    values.put("product_id", event.productId)
                    values.put("pseudonymous_id", event.pseudonymousId)
                    values.put("experiment_ids_clear_blob", event.experimentIdsClear)
                    values.put("experiment_ids_encrypted_blob", event.experimentIdsEncrypted)
                    // This row id is the event_id that links the payload chunks and the metadata
                    // rows to the event.
                    val eventId = database.insert("events", null, values)
                    // Payloads larger than the per-row limit are stored in numbered chunks.
                    if (!inline) {
                        // Chunks are numbered from 1. For 2500 bytes and a 1000-byte limit that
                        // gives 3 chunks: [0,1000), [1000,2000) and [2000,2500).
                        val chunkCount =
                            Math.ceil(bytes.size.toDouble() / maxBlobSize.toDouble())
                                .toInt()
                        var sequence = 1
                        while (sequence <= chunkCount) {
                            val chunk =
                                Arrays.copyOfRange(
                                    bytes,
                                    (sequence - 1) * maxBlobSize,
                                    Math.min(
                                        sequence * maxBlobSize,
                                        bytes.size
                                    )
                                )
                            val chunkValues =
                                ContentValues()
                            chunkValues.put("event_id", java.lang.Long.valueOf(eventId))
                            chunkValues.put("sequence_num", Integer.valueOf(sequence))
                            chunkValues.put("bytes", chunk)
                            database.insert("event_payloads", null, chunkValues)
                            sequence++
                        }
                    }
                    for (entry in event.metadata.entries) {
                        val metadataValues =
                            ContentValues()
                        metadataValues.put("event_id", java.lang.Long.valueOf(eventId))
                        metadataValues.put("name", entry.key)
                        metadataValues.put("value", entry.value)
                        database.insert(
                            "event_metadata",
                            null,
                            metadataValues
                        )
                    }
                    result = eventId
                }
                return result

            }
            26 -> {
                // Column positions are fixed: 0 id, 1 transport name, 2 timestamp, 3 uptime, 4
                // encoding, 5 payload, 6 code, 7 inline flag, 8 product id, 9 pseudonymous id, 10
                // and 11 experiment id blobs. The query feeding this cursor must keep that order.
                val cursor = input as Cursor
                val store = primary as LocalEventStore
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = LoggedEvent.builder()
                        .setTransportName(cursor.getString(1))
                        .setEventMillis(cursor.getLong(2))
                        .setUptimeMillis(cursor.getLong(3))
                    if (inline) {
                        val encodingName = cursor.getString(4)
                        // A stored null encoding name falls back to
                        // LocalEventStore.DEFAULT_ENCODING.
                        val encoding =
                            if (encodingName == null) LocalEventStore.DEFAULT_ENCODING else PayloadEncoding.of(
                                encodingName
                            )
                        // An inline row must hold a payload blob; a null here throws.
                        val blob = cursor.getBlob(5)!!
                        builder.setEncodedPayload(Payload(encoding, blob))
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding =
                            if (encodingName == null) LocalEventStore.DEFAULT_ENCODING else PayloadEncoding.of(
                                encodingName
                            )
                        // Chunks are read ordered by sequence_num, so concatenating them in cursor
                        // order rebuilds the bytes written by the chunking loop. The cursor is
                        // closed even if reading fails.
                        val payloadCursor = store.getDb().query(
                            "event_payloads",
                            arrayOf("bytes"),
                            "event_id = ?",
                            arrayOf(java.lang.String.valueOf(eventId)),
                            null,
                            null,
                            "sequence_num"
                        )
                        val payload: ByteArray
                        try {
                            val chunks = ArrayList<ByteArray?>()
                            var totalSize = 0
                            while (payloadCursor.moveToNext()) {
                                val blob = payloadCursor.getBlob(0)!!
                                chunks.add(blob)
                                totalSize += blob.size
                            }
                            payload = ByteArray(totalSize)
                            var offset = 0
                            for (index in 0 until chunks.size) {
                                val chunk = chunks[index]!!
                                System.arraycopy(chunk, 0, payload, offset, chunk.size)
                                offset += chunk.size
                            }
                        } finally {
                            payloadCursor.close()
                        }
                        builder.setEncodedPayload(Payload(encoding, payload))
                    }
                    // Optional columns are copied only when not null, so the builder keeps its own
                    // defaults for them.
                    if (!cursor.isNull(6)) {
                        builder.setCode(cursor.getInt(6))
                    }
                    if (!cursor.isNull(8)) {
                        builder.setProductId(cursor.getInt(8))
                    }
                    if (!cursor.isNull(9)) {
                        builder.setPseudonymousId(cursor.getString(9))
                    }
                    if (!cursor.isNull(10)) {
                        builder.setExperimentIdsClear(cursor.getBlob(10))
                    }
                    if (!cursor.isNull(11)) {
                        builder.setExperimentIdsEncrypted(cursor.getBlob(11))
                    }
                    val event = builder.build()
                    val storedEvent = StoredEvent.create(eventId, tertiary as TransportTarget, event)
                    (secondary as ArrayList<Any?>).add(storedEvent)
                }
                return null
            }
            else -> {
                val cursor = input as Cursor
                val store = primary as LocalEventStore
                val droppedBySource = secondary as HashMap<String, MutableList<DroppedEvents>>
                while (true) {
                    val hasRow = cursor.moveToNext()
                    if (!hasRow) {
                        break
                    }
                    val logSource = cursor.getString(0)!!
                    val reasonCode = cursor.getInt(1)
                    var reason = DropReason.REASON_UNKNOWN
                    // The code is compared against each known reason in turn. Any code that
                    // matches none is logged and kept as REASON_UNKNOWN.
                    if (reasonCode != reason.number) {
                        var candidate = DropReason.MESSAGE_TOO_OLD
                        if (reasonCode != candidate.number) {
                            candidate = DropReason.CACHE_FULL
                            if (reasonCode != candidate.number) {
                                candidate = DropReason.PAYLOAD_TOO_BIG
                                if (reasonCode != candidate.number) {
                                    candidate = DropReason.MAX_RETRIES_REACHED
                                    if (reasonCode != candidate.number) {
                                        candidate = DropReason.INVALID_PAYLOD
                                        if (reasonCode != candidate.number) {
                                            candidate = DropReason.SERVER_ERROR
                                            if (reasonCode != candidate.number) {
                                                Logging.d(
                                                    "SQLiteEventStore",
                                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                                    Integer.valueOf(reasonCode)
                                                )
                                            } else {
                                                reason = candidate
                                            }
                                        } else {
                                            reason = candidate
                                        }
                                    } else {
                                        reason = candidate
                                    }
                                } else {
                                    reason = candidate
                                }
                            } else {
                                reason = candidate
                            }
                        } else {
                            reason = candidate
                        }
                    }
                    val count = cursor.getLong(2)
                    // Dropped counts are grouped per log source, one entry per reason row, before
                    // being turned into per-source metrics.
                    if (!droppedBySource.containsKey(logSource)) {
                        droppedBySource[logSource] = ArrayList()
                    }
                    droppedBySource[logSource]!!.add(DroppedEvents.newBuilder().setReason(reason).setEventsDroppedCount(count).build())
                }
                val iterator = droppedBySource.entries.iterator()
                val metricsBuilder = tertiary as MetricsBuilder
                while (true) {
                    val hasNext = iterator.hasNext()
                    if (!hasNext) {
                        break
                    }
                    val entry = iterator.next()
                    metricsBuilder.addLogSourceMetrics(
                        SourceMetrics.newBuilder().setLogSource(entry.key)
                            .setLogEventDroppedList(entry.value).build()
                    )
                }
                val now = store.clock.time
                val database = store.getDb()
                database.beginTransaction()
                val window: MetricsWindow
                // The window runs from the last stored metrics upload time to the current clock
                // time. It is read inside a transaction that is always ended.
                try {
                    val stateCursor = database.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf()
                    )
                    try {
                        stateCursor.moveToNext()
                        val lastUpload = stateCursor.getLong(0)
                        window = MetricsWindow.newBuilder().setStartMs(lastUpload).setEndMs(now).build()
                    } finally {
                        stateCursor.close()
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                val withWindow = metricsBuilder.setWindow(window)
                val globalBuilder = GlobalStats.newBuilder()
                val storageBuilder = StorageStats.newBuilder()
                val pageCount = store.getPageCount()
                return withWindow.setGlobalMetrics(
                    globalBuilder.setStorageMetrics(
                        storageBuilder.setCurrentCacheSizeBytes(
                            store.getDb()
                                .compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                        )
                            .setMaxCacheSizeBytes(StoreConfigs.DEFAULT.maxStorageSizeInBytes)
                            .build()
                    ).build()
                )
                    .setAppNamespace(store.packageName.get() as String)
                    .build()
            }
        }
    }

    /**
     * The receiver is not kept; only context, action and settings are stored, with caseId 15.
     */
    constructor(
        receiver: PowerReceiver,
        context: Context,
        action: String,
        settings: Settings
    ) : this(context, action, settings, 15) {}

    /**
     * With no primary runnable, the transition is cancelled and the fallback runnable runs
     * instead.
     */
    fun runOrCancel() {
        val runnable = primary as Runnable?
        if (runnable == null) {
            (secondary as Transition).cancel()
            (tertiary as Runnable).run()
            return
        }
        runnable.run()
    }
}
