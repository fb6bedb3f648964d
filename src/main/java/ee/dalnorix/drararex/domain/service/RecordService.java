/*
 * Runs trip recording as a started, sticky foreground service whose behaviour is driven by a
 * numeric recording state kept in the RecordingDataHolder singleton. onStartCommand turns each
 * intent action into a transition method: start, pause, stop, waiting, autoPause or autoStop. Each
 * transition persists the new state through saveState, reshapes the ongoing notification and
 * starts or stops the location tracker, the update thread, the movement detector and the auto-stop
 * waiter. onCreate must build the session, use cases and tracker before any command arrives,
 * because the transitions use those fields without null checks. The same state is read back
 * through the static getRecordingState and through RecordingSession.getTripData.
 */
package ee.dalnorix.drararex.domain.service;

import app.trip.calc.TripGeocodeUseCase;
import app.velbedex.SwitchCallback;
import app.resources.ColorResources;
import app.drararex.control.RecordingActions;
import app.core.AnalyticsEvents;
import app.core.LocaleContextWrapper;
import app.core.LocaleHelper;
import app.format.FormatUtils;
import location.LocationProviders;
import androidx.media.app.NotificationCompat.MediaStyle;
import app.model.DistanceUnit;
import app.model.TripEventType;
import app.chart.ServiceNotificationHelper;
import app.observable2.ErrorObservable;
import app.trips.RecordingSession;
import app.drararex.shortcuts.RecordingShortcuts;
import app.storage.MapperRegistry;
import app.recording.AutoInsertCallback;
import app.recording.NotificationHelper;
import app.recording.RecordingDataHolder;
import app.recording.TripData;
import app.recording.TripEventRecorder;
import app.usecase2.UseCaseFactory;
import app.usecase2.ViewErrorSubscriber;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import recording.AutoStopWaiter;
import recording.CarRecordingInteractor;
import recording.MovementDetector;
import recording.RecordLocationTracker;
import recording.RecordingUpdateThread;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.service.receiver.ScreenOnOffEventsReceiver;
import ee.dalnorix.drararex.presentation.view.TopActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class RecordService extends Service {

    /**
     * Created in onCreate with its service back-reference set to this instance; onStartCommand
     * casts that reference back and calls every transition through it.
     */
    public RecordingSession recordingSession;
    /**
     * Created lazily by recordEvent on first use, over the shared RecordingDataHolder.
     */
    public TripEventRecorder tripEventRecorder;

    /*
     * Location tracker control
     */
    public RecordLocationTracker locationTracker;
    /**
     * Holds a thread only while recording. start creates one when this is null, and pause,
     * autoStop and onDestroy shut it down and null it, so the next start builds a fresh thread.
     */
    public RecordingUpdateThread locationUpdateThread;

    /*
     * Receiver for screen on/off events
     */
    public ScreenOnOffEventsReceiver screenReceiver;

    /*
     * Saving state
     */
    public CarRecordingInteractor saveStateUseCase;

    /*
     * Notification
     */
    public ServiceNotificationHelper notificationHolder;

    /*
     * Auto features
     */
    public MovementDetector autoStartWaiter;

    /**
     * Used only by autoStop, which runs it asynchronously on the current trip data with an
     * AutoInsertCallback in mode 0.
     */
    public TripGeocodeUseCase autoInsertTask;

    /**
     * Disposed on start, autoStop and onDestroy, and restarted by autoPause, so at most the latest
     * auto-pause run stays active.
     */
    public AutoStopWaiter autoPauseTask;

    /*
     * Wake lock
     */

    public PowerManager.WakeLock wakeLock;

    /*
     * Broadcast sent when the service is destroyed after recording
     */

    public String stopAction = "ee.dalnorix.trip.TRIP_RECORD_STOPPED";

    /**
     * Static, so every saveState call in the process shares one monitor and the in-memory state
     * change and its persistence happen as one step.
     */
    public static final Object stateLock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started with intents, never bound, so binding yields no interface.
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wrapping the base context with the saved locale makes every getString used for
        // notification texts resolve in the app's chosen language.
        super.attachBaseContext(LocaleContextWrapper.wrap(base, LocaleHelper.getSavedLocale(base)));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only creates the partial wake lock; start, waiting and autoStop acquire it, and pause
        // and onDestroy release it.
        createWakeLock();

        // Each field is filled only when still null, so fields that are already set are kept.
        if (recordingSession == null) {
            RecordingSession obj = new RecordingSession();
            obj.service = this;

            // Loads persisted recording data before the session is used, so getRecordingState
            // reflects a saved state after the process was restarted.
            RecordingDataHolder.getInstance().loadIfNecessary(MapperRegistry.getRecordingMapper(getApplicationContext()));

            recordingSession = obj;
        }

        if (saveStateUseCase == null) {
            saveStateUseCase = UseCaseFactory.getSaveRecordingStateInServiceUseCase(this);
        }

        if (autoInsertTask == null) {
            autoInsertTask = UseCaseFactory.getAutoInsertTripUseCase(this);
        }

        if (autoPauseTask == null) {
            autoPauseTask = UseCaseFactory.getWaitForAutoStopUseCase(this);
        }

        if (locationTracker == null) {
            locationTracker = new RecordLocationTracker(LocationProviders.getLocationProvider(this));
        }

        if (autoStartWaiter == null) {
            autoStartWaiter = new MovementDetector();
        }

        // Puts the service in the foreground right away using the waiting layout of state 1; later
        // transitions replace the icons, actions and text.
        showRecordingNotification(1, createMainIntent());
    }

    @Override
    public void onDestroy() {
        Log.d("Drararex", "RecordService - Destroying service");

        // States above 1 mean tracking has begun. Such a trip gets a STOP event and a reset to
        // state 0, its tracking is torn down, and stopAction is announced: the manual-stop event
        // by default, or the auto-stop event when autoStop set it.
        if (getRecordingState() > 1) {
            recordEvent(TripEventType.STOP);
            saveState(0);

            locationTracker.stop(this);
            if (locationUpdateThread != null) {
                locationUpdateThread.shutDownThread();
                locationUpdateThread = null;
            }

            // Stop checker for auto stop.
            if (autoPauseTask != null) {
                autoPauseTask.setContext(this).dispose();
            }

            // Inform UI about stopped service
            broadcastUpdate(stopAction);
        } else {
            // A recording still in state 1 has collected nothing, so it is reset to 0 without an
            // event or a broadcast.
            if (getRecordingState() == 1) {
                // Reset a recording that is still waiting
                saveState(0);
            }
        }

        if (autoStartWaiter != null) {
            autoStartWaiter.stop(this);
        }

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }

        // Reads the state after any reset above, so shortcuts usually reflect state 0 here.
        RecordingShortcuts.resetShortcuts(this, getRecordingState());

        // Release the WakeLock
        if (wakeLock != null && wakeLock.isHeld()) {
            // A single release is enough because createWakeLock makes the lock
            // non-reference-counted.
            wakeLock.release();
        }

        super.onDestroy();

        // Passing true also removes the ongoing notification.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One receiver instance is kept for the service's lifetime and unregistered in onDestroy.
        if (screenReceiver == null) {
            screenReceiver = new ScreenOnOffEventsReceiver(this);
        }

        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction(Intent.ACTION_SCREEN_ON);
        theFilter.addAction(Intent.ACTION_SCREEN_OFF);
        theFilter.addAction(Intent.ACTION_USER_PRESENT);

        registerReceiver(screenReceiver, theFilter);

        RecordingSession tripRecorder = recordingSession;
        // The back-reference points at this same service, so the transition calls below act on
        // this instance.
        RecordService service = (RecordService) tripRecorder.service;

        // A null intent means the system restarted the service; continue in the saved state
        if (intent == null) {
            Log.d("Drararex", "RecordServiceStates - Service started from recovery");

            // A recovered paused trip (state 3) stays paused. Any other saved state, including the
            // waiting states 1 and 4, goes through start and resumes recording.
            if (RecordingSession.getTripData().getState() == 3) {
                service.pause();
            } else {
                service.start();
            }

        } else {

            // A missing action becomes the empty string, because switching on a null String throws
            // NullPointerException; the empty string then falls to the default branch.
            final String action = intent.getAction() == null ? "" : intent.getAction();
            Log.d("Drararex", "RecordServiceStates - Received action: " + action);

            switch (action) {
                case "ee.dalnorix.trip.ACTION_STOP":
                    service.stop();
                    break;
                case "ee.dalnorix.trip.ACTION_PAUSE":
                case "ee.dalnorix.trip.ACTION_PAUSE_FROM_NOTIFICATION":
                    service.pause();
                    break;
                case "ee.dalnorix.trip.ACTION_RESUME_FROM_NOTIFICATION":
                case "ee.dalnorix.trip.ACTION_AUTO_RESUME":
                case "ee.dalnorix.trip.ACTION_AUTO_START":
                    // These actions are delegated to the session, which decides how to begin or
                    // resume recording from the intent.
                    tripRecorder.handleServiceIntent(service.getApplicationContext(), intent);
                    break;
                case "ee.dalnorix.trip.ACTION_START_WAITING_BY_CHARGER":
                case "ee.dalnorix.trip.ACTION_START_WAITING_BY_BLUETOOTH":
                    // Only from state 0 is the data cleared and a new recording begun. From state
                    // 3 the existing trip is kept and waiting moves it to state 4.
                    if (RecordingSession.getTripData().getState() == 0) {
                        Log.d("Drararex", "RecordServiceStates - New recording");
                        RecordingDataHolder.getInstance().resetData();
                        tripRecorder.startNewRecording(service, intent);
                    }

                    // The action is passed on so waiting can pick the detector mode for charger or
                    // Bluetooth.
                    service.waiting(action);
                    break;
                case "ee.dalnorix.trip.ACTION_CHANGE_DISTANCE_ATTRIBUTES": {
                    TripData data = RecordingSession.getTripData();

                    data.setDistanceUnit(
                            DistanceUnit.get(intent.getIntExtra("service_trip_distance_unit_id",
                                    DistanceUnit.getDefault().getId())));
                    // A missing factor extra yields 0.0, while a missing car id keeps the current
                    // carId.
                    data.distanceFactor = intent.getDoubleExtra("service_trip_distance_factor", 0.0);

                    data.carId = intent.getIntExtra("service_car_id", data.carId);

                    // Refreshes the notification text in the new unit and tells observers the trip
                    // data changed.
                    service.updateNotification();
                    service.broadcastUpdate("ee.dalnorix.trip.TRIP_RECORD_DATA");
                    break;
                }
                case "ee.dalnorix.trip.ACTION_AUTO_PAUSE":
                    service.autoPause();
                    break;
                case "ee.dalnorix.trip.ACTION_AUTO_STOP_DELAY":
                    // Both auto-stop actions share autoStop and differ only in the analytics event
                    // they send afterwards.
                    service.autoStop();
                    AnalyticsEvents.sendTripAutoSaveOnDelayEvent(service.getApplicationContext());
                    break;
                case "ee.dalnorix.trip.ACTION_AUTO_STOP":
                    service.autoStop();
                    AnalyticsEvents.sendTripAutoSaveOnMatchEvent(service.getApplicationContext());
                    break;
                case "ee.dalnorix.trip.ACTION_STOP_FROM_NOTIFICATION":
                    // While the keyguard restricts input, the trip is saved through autoStop
                    // instead of the manual stop path.
                    KeyguardManager km = (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);

                    if (km.inKeyguardRestrictedInputMode()) {
                        service.autoStop();
                    } else {
                        service.stop();
                    }

                    break;
                default:
                    tripRecorder.handleServiceIntent(service.getApplicationContext(), intent);
                    break;
            }

            // Runs after the switch for every start-type action. ACTION_START itself reaches the
            // default branch above, and the car-provided type defaults to 0 when the extra is
            // absent.
            if (action.equals("ee.dalnorix.trip.ACTION_START") ||
                    action.equals("ee.dalnorix.trip.ACTION_AUTO_START") ||
                    action.equals("ee.dalnorix.trip.ACTION_START_WAITING_BY_CHARGER") ||
                    action.equals("ee.dalnorix.trip.ACTION_START_WAITING_BY_BLUETOOTH")) {
                final int type = intent.getIntExtra("ee.dalnorix.trip.TRIP_RECORD_CAR_PROVIDED", 0);

                RecordingActions.setDistanceUnitOnService(service, type);
            }

            // Shortcuts are rebuilt from the state the transition just saved.
            RecordingShortcuts.resetShortcuts(service, RecordingSession.getTripData().getState());

            if (action.equals("ee.dalnorix.trip.ACTION_RESUME_FROM_NOTIFICATION")
                    || action.equals("ee.dalnorix.trip.ACTION_PAUSE_FROM_NOTIFICATION")
                    || action.equals("ee.dalnorix.trip.ACTION_STOP_FROM_NOTIFICATION")
                    ) {
                // Only taps on the notification buttons give haptic feedback.
                RecordingActions.vibrate(service);
            }
        }

        // START_STICKY makes the system restart the service with a null intent, which the recovery
        // branch above handles.
        return START_STICKY;
    }

    public void start() {
        Log.d("Drararex", "RecordService - "
                + (getRecordingState() <= 1 ? "Start recording"
                : "Resume recording"));

        // Keep the CPU awake
        acquireWakeLock();

        TripData data = RecordingDataHolder.getInstance().getData();
        // When leaving state 1, the location where the movement detector noticed the start is used
        // as the trip's start location, if the detector has one.
        if (data.getState() == 1 && autoStartWaiter.hasStartLocation()) {
            data.setStartLocation(autoStartWaiter.getStartLocation());
        }

        // Set the start time when recording begins from none or waiting
        TripData trip = RecordingSession.getTripData();
        int previousState = trip.state;
        // The start time is set only for a fresh trip (state 0 or 1). Resuming from 3 keeps the
        // original start time.
        if (previousState == 0 || previousState == 1) {
            trip.tripStartTime = System.currentTimeMillis();
        }

        // The state is saved before the notification is rebuilt, so both agree on state 2.
        saveState(2);
        showRecordingNotification(2, createMainIntent());

        // Any auto-stop waiter or auto-start detector left over from pause or waiting is shut down
        // before tracking resumes.
        if (autoPauseTask != null) {
            autoPauseTask.setContext(this).dispose();
        }

        if (autoStartWaiter != null) {
            autoStartWaiter.stop(this);
        }

        recordEvent(TripEventType.RESUME);

        // An existing update thread is reused; a new one is configured with the shared data and a
        // Handler on the calling thread's looper.
        if (locationUpdateThread == null) {
            locationUpdateThread = UseCaseFactory.getUpdateRecordingUseCase2(this);

            locationUpdateThread.setData(RecordingDataHolder.getInstance())
                    .setService(this)
                    .setHandler(new Handler())
                    .setRunning(true)
                    .start();
        }

        locationTracker.start(this, RecordingDataHolder.getInstance());
    }

    public void pause() {
        Log.d("Drararex", "RecordService - Pause recording");

        // The state-3 layout is applied first; updateNotification then replaces its text with
        // distance and duration.
        saveState(3);
        showRecordingNotification(3, createMainIntent());
        updateNotification();

        recordEvent(TripEventType.PAUSE);

        // Tracking, the detector and the update thread are all stopped, so no new points arrive
        // while paused.
        locationTracker.stop(this);

        if (autoStartWaiter != null) {
            autoStartWaiter.stop(this);
        }

        if (locationUpdateThread != null) {
            locationUpdateThread.shutDownThread();
            locationUpdateThread = null;
        }

        broadcastUpdate("ee.dalnorix.trip.TRIP_RECORD_DATA");

        // Release Wake Lock
        if (wakeLock != null && wakeLock.isHeld()) {
            // Releasing the lock lets the CPU sleep for as long as the trip stays paused.
            wakeLock.release();
        }
    }

    public void stop() {
        Log.d("Drararex", "RecordService - Stop recording");

        // A trip that has begun tracking only switches to state 5 with the paused-style
        // notification. stopAction is reset so a later onDestroy reports a manual stop, even if
        // autoStop had set the auto-stop event before.
        if (getRecordingState() > 1) {
            showRecordingNotification(3, createMainIntent());

            stopAction = "ee.dalnorix.trip.TRIP_RECORD_STOPPED";
            saveState(5);
        } else {
            // Nothing was recorded in state 0 or 1, so the service is torn down and the trip
            // discarded.
            RecordingActions.destroyRecordingServiceAndDeleteRecordingTrip(this);
        }
    }

    public void autoPause() {
        Log.d("Drararex", "RecordService - Auto pause recording");

        // pause sets state 3 first. The auto-stop waiter is then disposed and started anew, so
        // only one run is pending.
        pause();

        if (autoPauseTask != null) {
            autoPauseTask.setContext(this).dispose();
        }

        autoPauseTask.setContext(this).executeAsync(new ViewErrorSubscriber(null));
    }

    public void autoStop() {
        TripData data = RecordingSession.getTripData();
        // Nothing to save in state 0, and state 5 means a stop is already underway, so repeated
        // auto-stop requests are ignored.
        if (data.getState() == 5 || data.getState() == 0) {
            return;
        }

        Log.d("Drararex", "RecordService - Auto stop recording");

        if (data.getState() == 1) {
            // A trip still waiting to start (state 1) is discarded rather than saved.
            RecordingActions.destroyRecordingServiceAndDeleteRecordingTrip(this);
        } else {
            // Keep the CPU awake
            acquireWakeLock();

            // onDestroy broadcasts this value, so observers can tell an automatic stop from a
            // manual one.
            stopAction = "ee.dalnorix.trip.TRIP_RECORD_AUTO_STOPPED";

            recordEvent(TripEventType.STOP);
            locationTracker.stop(this);

            if (locationUpdateThread != null) {
                locationUpdateThread.shutDownThread();
                locationUpdateThread = null;
            }

            if (autoPauseTask != null) {
                autoPauseTask.setContext(this).dispose();
            }

            // The state is not changed here; the insert runs on the current data and reports to
            // the callback in mode 0.
            autoInsertTask.executeAsync(this, data, Boolean.FALSE, new AutoInsertCallback(this, 0));
        }
    }

    public void waiting(String action) {
        int state = getRecordingState();

        // Waiting is only entered from state 0 or 3. For example, state 3 maps to toState 4, while
        // state 2 returns without any change.
        if (state != 0 && state != 3) {
            return;
        }

        int toState = state == 0 ? 1 : 4;

        // Keep the CPU awake
        acquireWakeLock();

        // The detector is stopped before it is restarted below with the mode for this request.
        if (autoStartWaiter != null) {
            autoStartWaiter.stop(this);
        }

        showRecordingNotification(toState, createMainIntent());

        String text = ServiceNotificationHelper.getContentText(this, toState);

        String subText = "";
        switch (toState) {
            case 1:
                subText = getString(ServiceNotificationHelper.getContentTextResId(false));
                break;
            case 4:
                subText = getString(ServiceNotificationHelper.getContentTextResId(true));
                break;
        }

        NotificationCompat.Builder builder = (NotificationCompat.Builder) notificationHolder.builder;
        if (builder != null) {
            // Before Android N the state text goes into the content text and the hint into the
            // content info. From N on they become the title and the text.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setContentText(text);
                builder.setContentInfo(subText);
            } else {
                builder.setContentTitle(text);
                builder.setContentText(subText);
            }

            notificationHolder.showForegroundNotification(this);
        }

        // The state is saved after the notification shows the waiting layout.
        saveState(toState);

        if (state == 0) {
            Log.d("Drararex", "RecordService - Start waiting to auto start");

            // Bluetooth requests use detector mode 1 and charger requests mode 2; the callback's
            // mode 1 marks an auto start.
            int mode = action.equals("ee.dalnorix.trip.ACTION_START_WAITING_BY_BLUETOOTH") ? 1 : 2;

            autoStartWaiter.start(this, LocationProviders.getLocationProvider(
                    this), mode, new AutoInsertCallback(this, 1));

        } else {
            Log.d("Drararex", "RecordService - Start waiting to auto resume");
            // Waiting to resume uses detector mode 0 with callback mode 2.
            autoStartWaiter.start(this, LocationProviders.getLocationProvider(
                    this), 0, new AutoInsertCallback(this, 2));
        }
    }

    public final void saveState(final int state) {
        synchronized (RecordService.stateLock) {
            // The logged current state is read before it is overwritten.
            Log.d("Drararex", "RecordService - Save state: " + state + "; Current state is: "
                    + getRecordingState());

            RecordingDataHolder.getInstance().getData().setState(state);
            // The in-memory state is set first and then persisted synchronously while the lock is
            // still held.
            saveStateUseCase.executeSync(state, new SwitchCallback(27));
        }
    }

    public final void createWakeLock() {
        // Any previous lock is released and dropped, so at most one lock object exists.
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }

            wakeLock = null;
        }

        PowerManager powerManager = (PowerManager) this.getApplicationContext().getSystemService(
                POWER_SERVICE);

        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "prey:recordingLock");
            // Non-reference-counted, so a single release frees it no matter how often
            // acquireWakeLock acquired it.
            wakeLock.setReferenceCounted(false);
        }
    }

    /**
     * Acquire Wake Lock
     */
    public final void acquireWakeLock() {
        // The lock is created on demand if onCreate did not make one; an already held lock is not
        // acquired again.
        if (wakeLock == null) {
            createWakeLock();
            wakeLock.acquire();
        } else if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Registers a trip event at the last known position
     *
     * @param type event type
     */
    public final void recordEvent(TripEventType type) {
        if (tripEventRecorder == null) {
            tripEventRecorder = new TripEventRecorder(RecordingDataHolder.getInstance());
        }

        TripData data = RecordingSession.getTripData();
        // The event is placed at the last position stored in the trip data, not at a fresh fix.
        tripEventRecorder.registerEvent(type, data.lastLatitude, data.lastLongitude);
    }

    public void updateNotification() {
        if (notificationHolder != null) {
            TripData trip = RecordingSession.getTripData();

            // The factored distance is treated as kilometres, converted into the trip's distance
            // unit and formatted, then joined with the formatted trip duration by a semicolon.
            String distanceString = FormatUtils.getDistanceString(RecordService.this, trip.getDistanceUnit()
                    .getFactoredAmountAsDouble(trip.getFactoredDistance(), DistanceUnit.KM), trip.getDistanceUnit()) + "; "
                    + FormatUtils.getTimeString(trip.tripDuration);

            String text = ServiceNotificationHelper.getContentText(this, trip.getState());

            // Waiting states show a hint instead of distance and time
            if (trip.getState() == 1 || trip.getState() == 4) {
                // True selects the resume hint for state 4, false the start hint for state 1.
                distanceString = getString(ServiceNotificationHelper.getContentTextResId(trip.getState() == 4));
            }

            NotificationCompat.Builder builder = (NotificationCompat.Builder) notificationHolder.builder;
            if (builder != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    builder.setContentText(text);
                    builder.setContentInfo(distanceString);
                } else {
                    builder.setContentTitle(text);
                    builder.setContentText(distanceString);
                }

                // The existing builder is updated and reposted; its icons and actions stay as
                // showRecordingNotification last set them.
                notificationHolder.showForegroundNotification(this);
            }
        }
    }

    public void setNotification() {
        // Rebuilds the icons and actions for whatever state is currently saved.
        showRecordingNotification(getRecordingState(), createMainIntent());
    }

    /**
     * Show the ongoing notification (can be changed directly through builder)
     */
    public final void showRecordingNotification(int state, Intent intent) {
        // The helper is created on first use; once the builder exists, later calls only swap the
        // icons, actions and style.
        if (notificationHolder == null) {
            notificationHolder = new ServiceNotificationHelper();
        }

        if (notificationHolder.builder == null) {
            // FLAG_IMMUTABLE is used from Android M on; Android 12 and later require every
            // PendingIntent to declare its mutability.
            int flagOption =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

            PendingIntent contentIntent =
                    PendingIntent.getActivity(getApplicationContext(), 1763, intent, flagOption);

            int flagOperation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    : PendingIntent.FLAG_UPDATE_CURRENT;

            // All service PendingIntents share request code 1763 but carry different actions, so
            // Intent.filterEquals keeps them apart. Here waitingIcon holds the pause action,
            // startedIcon the resume action and warningIcon the auto-stop action.
            notificationHolder.waitingIcon =
                    PendingIntent.getService(getApplicationContext(), 1763,
                            new Intent(getApplicationContext(),
                                    RecordService.class).setAction("ee.dalnorix.trip.ACTION_PAUSE_FROM_NOTIFICATION"),
                            flagOperation);

            notificationHolder.startedIcon =
                    PendingIntent.getService(getApplicationContext(), 1763,
                            new Intent(getApplicationContext(), RecordService.class)
                                    .setAction("ee.dalnorix.trip.ACTION_RESUME_FROM_NOTIFICATION"),
                            flagOperation);

            notificationHolder.warningIcon =
                    PendingIntent.getService(getApplicationContext(), 1763,
                            new Intent(getApplicationContext(), RecordService.class)
                                    .setAction("ee.dalnorix.trip.ACTION_AUTO_STOP"), flagOperation);

            // The clone gets an extra category, which keeps it distinct from contentIntent despite
            // the same request code. It also lets the opened activity recognise a stop requested
            // from the notification.
            Intent stopIntent = (Intent) intent.clone();
            stopIntent.addCategory("ee.dalnorix.trip.ACTION_STOPPED_FROM_NOTIFICATION");

            notificationHolder.errorIcon = PendingIntent.getActivity(getApplicationContext(),
                    1763, stopIntent, flagOption);

            // Android Oreo Notification Channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is only needed on Android O and later, where the notification system
                // ignores notifications posted without one.
                String channelName =
                        getString(R.string.str_service_recording_notification_channel_name);

                NotificationManager theNotificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationChannel theNotificationChannel =
                        NotificationHelper.createRecordingChannel(channelName);

                theNotificationChannel.setDescription(
                        getString(R.string.str_service_recording_notification_channel_desc));

                theNotificationChannel.setShowBadge(false);

                NotificationHelper.showOnLockscreen(theNotificationChannel);

                if (theNotificationManager != null) {
                    theNotificationManager.createNotificationChannel(theNotificationChannel);
                }
            }

            // FOREGROUND_SERVICE_IMMEDIATE asks the system to show the notification at once
            // instead of deferring it, as newer Android versions may do for foreground services.
            notificationHolder.builder = new NotificationCompat.Builder(getApplicationContext(), "recording_channel")
                    .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                    // Show our notification icon in the status bar
                    .setSmallIcon(R.drawable.ic_notification_uncolored)

                    // Set the icon that appears in the notification shade
                    .setLargeIcon(notificationHolder.getIcon(this, state))

                    // Add Application Name to independent Notification
                    .setContentTitle(getResources().getString(R.string.app_name))

                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                    // Tapping the notification opens the app
                    .setContentIntent(contentIntent)

                    .setColor(ColorResources.getColor(this, R.color.clr_notification_color))

                    // Next comes ongoing-specific options
                    .setOnlyAlertOnce(true)
                    .setOngoing(true);

            // The first text follows the same rules as waiting: states 1 and 4 get a hint, all
            // others an empty subtext.
            String text = ServiceNotificationHelper.getContentText(this, state);

            String subText = "";
            switch (state) {
                case 1:
                    subText = getString(ServiceNotificationHelper.getContentTextResId(false));
                    break;
                case 4:
                    subText = getString(ServiceNotificationHelper.getContentTextResId(true));
                    break;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                ((NotificationCompat.Builder) notificationHolder.builder).setContentText(text);
                ((NotificationCompat.Builder) notificationHolder.builder).setContentInfo(subText);
            } else {
                ((NotificationCompat.Builder) notificationHolder.builder).setContentTitle(text);
                ((NotificationCompat.Builder) notificationHolder.builder).setContentText(subText);

            }
        }

        // Clear previously added actions before adding the ones for this state
        try {
            // mActions is a private field of NotificationCompat.Builder, replaced with an empty
            // list. If the lookup fails, the exception is swallowed and the previous actions
            // remain.
            Field mActions = ((NotificationCompat.Builder) notificationHolder.builder).getClass().getDeclaredField("mActions");
            mActions.setAccessible(true);
            mActions.set((NotificationCompat.Builder) notificationHolder.builder, new ArrayList<>());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Nothing to do here
        }

        ((NotificationCompat.Builder) notificationHolder.builder).setSmallIcon(state == 3
                || state == 4 ? R.drawable.ic_notification_paused
                : (state == 2
                || state == 7) ? R.drawable.ic_notification_started
                : R.drawable.ic_notification_uncolored);

        ((NotificationCompat.Builder) notificationHolder.builder).setLargeIcon(notificationHolder.getIcon(this, state));

        KeyguardManager keyguardManager = (KeyguardManager)
                getSystemService(Context.KEYGUARD_SERVICE);

        // Treated as locked when the KeyguardManager is unavailable, so the stop button then sends
        // the auto-stop service intent.
        boolean isKeyguardLocked = true;

        if (keyguardManager != null) {
            isKeyguardLocked = keyguardManager.isKeyguardLocked();
        }

        // State 2 offers Pause and Stop, state 4 offers Pause and Start, and every other state
        // offers Start and Stop. Stop sends the auto-stop intent while locked, otherwise it opens
        // the app with the stop category.
        if (state == 2) {

            ((NotificationCompat.Builder) notificationHolder.builder).addAction(R.drawable.ic_notification_resume,
                    getString(R.string.str_service_action_pause),
                    (PendingIntent) notificationHolder.waitingIcon);

            ((NotificationCompat.Builder) notificationHolder.builder).addAction(R.drawable.ic_notification_stop,
                    getString(R.string.str_service_action_stop),
                    (PendingIntent) (isKeyguardLocked ? notificationHolder.warningIcon
                            : notificationHolder.errorIcon));

        } else if (state == 4) {

            ((NotificationCompat.Builder) notificationHolder.builder).addAction(R.drawable.ic_notification_resume,
                    getString(R.string.str_service_action_pause),
                    (PendingIntent) notificationHolder.waitingIcon);

            ((NotificationCompat.Builder) notificationHolder.builder).addAction(R.drawable.ic_notification_start,
                    getString(R.string.str_service_action_start), (PendingIntent) notificationHolder.startedIcon);

        } else {

            ((NotificationCompat.Builder) notificationHolder.builder).addAction(R.drawable.ic_notification_start,
                    getString(R.string.str_service_action_start), (PendingIntent) notificationHolder.startedIcon);

            ((NotificationCompat.Builder) notificationHolder.builder).addAction(R.drawable.ic_notification_stop,
                    getString(R.string.str_service_action_stop),
                    (PendingIntent) (isKeyguardLocked ? notificationHolder.warningIcon
                            : notificationHolder.errorIcon));

        }

        // Show the first two actions in the compact view
        ((NotificationCompat.Builder) notificationHolder.builder).setStyle(new MediaStyle()
                .setShowActionsInCompactView(0, 1));

        // Each branch adds exactly two actions, which matches the compact-view indexes 0 and 1 set
        // just above.
        notificationHolder.showForegroundNotification(this);
    }

    public final Intent createMainIntent() {
        Intent appIntent = new Intent(this, TopActivity.class);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP brings an
        // existing TopActivity to the front instead of stacking a new copy.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        appIntent.setAction(Intent.ACTION_MAIN);

        return appIntent;
    }

    public static int getRecordingState() {
        // Static, so it reads the singleton directly and gives the same value from any instance or
        // caller.
        return RecordingDataHolder.getInstance().getData().getState();
    }

    public void broadcastUpdate(final String event) {
        // Notifies in-process observers with the current trip data and the event name; no Android
        // broadcast is sent.
        ErrorObservable.getInstance().notifyObservers(RecordingDataHolder.getInstance().getData(), event);
    }

}
