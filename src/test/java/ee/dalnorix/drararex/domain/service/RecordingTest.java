/*
 * Drives the recording through real service lifecycles under Robolectric. Tests start it, send GPS
 * fixes and broadcasts, then poll the shared RecordingDataHolder's state until the expected value
 * appears. The until() loop is the hub: each turn runs the main looper and hands every
 * started-service intent to a controller held in record or charger. It also treats a stop request
 * as the recording service's end, so record == null means the recording stopped. drive() needs
 * record to be set, since fixes go to that service's context. Tests save settings through
 * MapperRegistry before calling the entry point that reads them.
 */
package ee.dalnorix.drararex.domain.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.function.BooleanSupplier;

import app.data.Car;
import app.data.Settings;
import app.data.Trip;
import app.model.DistanceUnit;
import app.model.TripType;
import app.model.TripEventType;
import app.recording.RecordingDataHolder;
import app.recording.TripData;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.domain.service.receiver.BluetoothReceiver;
import ee.dalnorix.drararex.domain.service.receiver.BootReceiver;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.shortcuts.ShortcutActivity;

/**
 * Recording from the app's own entry points: the dashboard's buttons, the home-screen shortcuts, the Bluetooth
 * receiver and the charger service. Robolectric runs no started service by itself, so each intent the app starts
 * is given to a ServiceController, and each stop destroys it; fixes go to the service's own LocationManager.
 */
public class RecordingTest extends AppTestCase {

    /**
     * Shadow of the test application, used to grant permissions, read started and stopped services
     * and count registered receivers.
     */
    private final ShadowApplication app = shadowOf((Application) context);
    private ActivityController<TopActivity> top;
    private ServiceController<RecordService> record;
    private ServiceController<ChargerService> charger;
    /**
     * Start id passed to each RecordService startCommand. It is pre-incremented, so ids go 1, 2, 3
     * within a test.
     */
    private int startId;
    private static final double START_LATITUDE = 59.4370;
    private static final String DEVICE = "00:11:22:33:AA:BB";
    /**
     * Moves north by 0.005 with each fix in drive(). It is reset to START_LATITUDE to repeat a
     * route from the same point.
     */
    private double latitude = START_LATITUDE;

    @Before
    public void grantLocation() {
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.BLUETOOTH_CONNECT);
        // GPS is enabled on the application's LocationManager, while the fixes themselves are sent
        // to the service's.
        shadowOf((LocationManager) context.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * JUnit runs this before the base class's reset, so the activity and services end while the
     * database helper and holder are still in place.
     */
    @After
    public void endRecording() {
        if (top != null) {
            // Pause, stop, destroy, in the order a device uses.
            top.pause().stop().destroy();
        }
        if (record != null) {
            record.destroy();
        }
        if (charger != null) {
            charger.destroy();
        }
    }

    @Test
    public void startPauseResumeAndStopSaveTheTripWithItsRouteAndEventsAndListIt() throws Exception {
        top = startApp();
        click(R.id.id_trip_main_btn_start);
        until(() -> top.get().findViewById(R.id.id_trip_main_btn_pause).isShown());
        drive(4);
        click(R.id.id_trip_main_btn_pause);
        // 3 is the state the pause click leads to; clicking start again returns to 2.
        until(() -> state() == 3);
        click(R.id.id_trip_main_btn_start);
        until(() -> state() == 2);
        drive(2);
        // Captured before the stop, because this data is what the saved trip's distance is checked
        // against.
        TripData recorded = RecordingDataHolder.getInstance().getData();
        until(() -> top.get().findViewById(R.id.id_trip_main_btn_stop_enabled).isShown());
        click(R.id.id_trip_main_btn_stop_enabled);
        until(() -> top.get().getSupportFragmentManager().findFragmentByTag("trips_list_fragment") != null);

        // until() cleared record when the app stopped the service, so the stop has ended the
        // recording service.
        assertNull(record);
        List<Trip> trips = MapperRegistry.getTripsMapper(context).findAll();
        assertEquals(1, trips.size());
        Trip trip = trips.get(0);
        // Whole distance units, as the odometer is kept without decimals by default.
        assertEquals(Math.round(recorded.getDistanceUnit().getFactoredAmountAsDouble(recorded.getDistance(), DistanceUnit.KM) / 1000),
                trip.getDistance(), 0);
        // Six points: the four fixes before the pause plus the two after it.
        assertEquals(6, MapperRegistry.getRoutesMapper(context).find(trip.getRouteId()).getRouteMetadata().getPoints().size());
        List<RecordEvent> events = MapperRegistry.getEventsMapper(context).find(trip.getRouteId());
        // Exactly three events: resuming after the pause adds none.
        assertEquals(List.of(TripEventType.START, TripEventType.PAUSE, TripEventType.STOP),
                events.stream().map(RecordEvent::getType).collect(Collectors.toList()));
        assertTrue(events.get(1).getDuration() > 0);
        idle();
        // The car's name shows on the trips list that the stop opened.
        assertTrue(texts(top.get().getWindow().getDecorView()).contains(trip.getCar().getName()));
    }

    @Test
    public void aLinkedDevicesConnectStartsOrResumesTheRecordingForItsCarAndItsDisconnectPausesIt() {
        int carId = linkDevice();
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED);
        until(() -> state() == 2);
        // The linked device's car is recorded, not the default one.
        assertEquals(carId, RecordingDataHolder.getInstance().getData().carId);
        drive(2);
        bluetooth(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        until(() -> state() == 3);
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED);
        until(() -> state() == 2);

        // Paused by the device and resumed by the charger: still the device's car, in its unit.
        bluetooth(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        until(() -> state() == 3);
        MapperRegistry.getSettingsMapper(context).saveSettings(settings().setAutoRecordingOnChEnabled(true), context);
        // The boot broadcast makes the app start ChargerService, which until() picks up into the
        // charger field.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        until(() -> charger != null);
        power(Intent.ACTION_POWER_CONNECTED);
        until(() -> state() == 4);
        assertEquals(carId, RecordingDataHolder.getInstance().getData().carId);
        // linkDevice created this car in km.
        assertEquals(DistanceUnit.KM, RecordingDataHolder.getInstance().getData().getDistanceUnit());
    }

    @Test
    public void aRecordingRestartedByTheSystemGoesOnForItsCarWhereItWas() {
        int carId = linkDevice();
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED);
        until(() -> state() == 2);
        drive(2);
        bluetooth(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        until(() -> state() == 3);
        double distance = RecordingDataHolder.getInstance().getData().getDistance();
        // The process dies; the system restarts the sticky service without an intent.
        RecordingDataHolder.getInstance().resetData();
        // A null intent is what the system's restart delivers, and the holder was just emptied.
        // The new instance must therefore rebuild the trip without the holder's earlier data.
        record = Robolectric.buildService(RecordService.class, null).create().startCommand(0, ++startId);
        TripData restored = RecordingDataHolder.getInstance().getData();
        assertEquals(3, restored.getState());
        assertEquals(carId, restored.carId);
        // A delta of 0 means the distance must come back exactly.
        assertEquals(distance, restored.getDistance(), 0);
    }

    @Test
    public void chargerServiceWaitsForMovementOnPowerConnectAndPausesOnDisconnect() {
        MapperRegistry.getSettingsMapper(context).saveSettings(settings().setAutoRecordingOnChEnabled(true), context);
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        until(() -> charger != null);
        // A second start of the running service keeps one receiver, so each broadcast is handled once.
        charger.startCommand(0, 2);
        // Counted through the shadow application: after two starts there is still only one
        // receiver for the power broadcast.
        assertEquals(1, app.getReceiversForIntent(new Intent(Intent.ACTION_POWER_CONNECTED)).size());
        power(Intent.ACTION_POWER_CONNECTED);
        // State 1 follows a power connect while nothing is recorded; fixes are needed before state
        // 2.
        until(() -> state() == 1);
        // The first fix only marks where the car stands.
        drive(1);
        assertEquals(1, state());
        drive(1);
        until(() -> state() == 2);
        // The duration counts from the start, within the seconds this run takes.
        until(() -> RecordingDataHolder.getInstance().getData().tripDuration > 0);
        // 60_000 ms: a value measured from an absolute timestamp would fail this bound.
        assertTrue(RecordingDataHolder.getInstance().getData().tripDuration < 60_000);
        drive(2);
        power(Intent.ACTION_POWER_DISCONNECTED);
        until(() -> state() == 3);
        // Power back while paused waits for movement to resume (TripDispatcher sends the Bluetooth wait, which
        // RecordService handles as the charger's).
        power(Intent.ACTION_POWER_CONNECTED);
        until(() -> state() == 4);
        drive(2);
        until(() -> state() == 2);
    }

    @Test
    public void standingStillStopsAndSavesTheTripAfterTheDelayOrAtOnceAtARoutesUsualEnd() throws Exception {
        linkDevice();
        MapperRegistry.getSettingsMapper(context).saveSettings(settings().setAutoStopDelayInMinutes(10), context);
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED);
        until(() -> state() == 2);
        drive(3);
        bluetooth(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Alarms are read through the AlarmManager of the service's own context.
        ShadowAlarmManager alarms = shadowOf(record.get().getSystemService(AlarmManager.class));
        until(() -> state() == 3 && alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Ten minutes is 600_000 ms after now, with 5 s of slack for the time the test has taken.
        assertEquals(System.currentTimeMillis() + 10 * 60_000, alarm.getTriggerAtMs(), 5_000);
        // Sending the alarm's PendingIntent triggers the auto stop without waiting ten minutes.
        alarm.operation.send();
        until(() -> record == null);
        assertEquals(1, MapperRegistry.getTripsMapper(context).findAll().size());

        // The same route again: with one stored trip from here to there enough, the disconnect stops at once.
        MapperRegistry.getSettingsMapper(context).saveSettings(settings().setMinMatchingRoutesForAutoStop(1), context);
        // Starting again from the first trip's point, drive(3) ends where that trip ended, so the
        // stored trip matches.
        latitude = START_LATITUDE;
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED);
        until(() -> state() == 2);
        drive(3);
        bluetooth(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        until(() -> record == null);
        assertEquals(2, MapperRegistry.getTripsMapper(context).findAll().size());
    }

    @Test
    public void theShortcutsFollowTheRecordingStateAndDriveIt() {
        top = startApp();
        // Dynamic shortcut ids id_1 and id_2 map to intent actions; before any recording they
        // offer start and stop.
        assertShortcuts("ee.dalnorix.drararex.START_RECORDING", "ee.dalnorix.drararex.STOP_RECORDING");
        // The dashboard is stopped so that the shortcuts act while the app is in the background.
        top.pause().stop();
        // id_1 toggles: here it starts the recording, and at its next use it pauses it.
        useShortcut("id_1");
        until(() -> state() == 2);
        assertShortcuts("ee.dalnorix.drararex.PAUSE_RECORDING", "ee.dalnorix.drararex.STOP_RECORDING_AND_START_APP");
        useShortcut("id_1");
        until(() -> state() == 3);
        assertShortcuts("ee.dalnorix.drararex.START_RECORDING", "ee.dalnorix.drararex.STOP_RECORDING_AND_START_APP");
        useShortcut("id_2");
        // The app opens again on its dashboard, which ends the stopped recording.
        Intent app = shadowOf((Application) context).getNextStartedActivity();
        top.destroy();
        // A new dashboard is built from the intent the shortcut started.
        top = Robolectric.buildActivity(TopActivity.class, app).setup();
        until(() -> record == null);
        assertShortcuts("ee.dalnorix.drararex.START_RECORDING", "ee.dalnorix.drararex.STOP_RECORDING");
    }

    private Settings settings() {
        return MapperRegistry.getSettingsMapper(context).loadSettings(context);
    }

    /** Pairs a Bluetooth device for auto recording and links it to a second car, in km; returns the car's id. */
    private int linkDevice() {
        // The seeded default car already exists, so this is a second one. insert returns the
        // stored car with its id.
        int carId = MapperRegistry.getCarsMapper(context).insert(new Car("Van").setOwnerType(TripType.BUSINESS).setDistanceUnit(DistanceUnit.KM)).getId();
        // With start-on-move off, the connect alone reaches state 2, with no fixes needed.
        MapperRegistry.getSettingsMapper(context).saveSettings(settings().setAutoRecordingOnBtEnabled(true)
                .setStartRecordingOnBtMove(false).setPairedDevicesAddresses(new String[]{DEVICE})
                .setLinkedBtDevices(List.of(new LinkedBtDevice(DEVICE, "Car kit", carId))), context);
        return carId;
    }

    private void bluetooth(String action) {
        BluetoothDevice device = context.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(DEVICE);
        // The receiver is called directly, with the device as an extra, rather than through a
        // broadcast.
        new BluetoothReceiver().onReceive(context, new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    private void power(String action) {
        // Sent as a broadcast so that it reaches the receiver ChargerService registered.
        context.sendBroadcast(new Intent(action));
    }

    private void useShortcut(String id) {
        Intent intent = ShortcutManagerCompat.getDynamicShortcuts(context).stream()
                .filter(shortcut -> shortcut.getId().equals(id)).findFirst().orElseThrow().getIntent();
        Robolectric.buildActivity(ShortcutActivity.class, intent).setup();
    }

    private void assertShortcuts(String first, String second) {
        // Sorted by id, though Map equality ignores order anyway.
        Map<String, String> actions = new TreeMap<>();
        for (ShortcutInfoCompat shortcut : ShortcutManagerCompat.getDynamicShortcuts(context)) {
            actions.put(shortcut.getId(), shortcut.getIntent().getAction());
        }
        assertEquals(Map.of("id_1", first, "id_2", second), actions);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible view is skipped together with all its children, and an empty TextView adds
        // an empty string.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    private void click(int id) {
        top.get().findViewById(id).performClick();
    }

    private static int state() {
        // Reads the shared holder, so it sees changes made by any service or activity.
        return RecordingDataHolder.getInstance().getData().getState();
    }

    /** Sends {@code fixes} GPS fixes about 560 m apart, northwards, two seconds apart, to the service's LocationManager. */
    private void drive(int fixes) {
        for (int i = 0; i < fixes; i++) {
            // Needs a running RecordService: record.get() is the context whose LocationManager the
            // service listens on. From the initial latitude, drive(4) ends at 59.4570.
            sendFix(record.get(), latitude += 0.005, 24.7536);
            // Advances the main looper's clock by 2 s between fixes.
            idleFor(2);
        }
    }

    /**
     * Runs the main looper, the background jobs and the services the app starts or stops, until {@code done}
     * holds (the dashboard's state check ticks once a second).
     */
    private void until(BooleanSupplier done) {
        // 20 s of real time; the failure message names the last state seen.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; recording state " + state());
            }
            idle();
            Intent intent;
            // Every service started since the last turn is handled, charger and recording alike.
            while ((intent = app.getNextStartedService()) != null) {
                if (intent.getComponent().getClassName().equals(ChargerService.class.getName())) {
                    // Each charger start builds a new controller with start id 1.
                    charger = Robolectric.buildService(ChargerService.class, intent).create().startCommand(0, 1);
                    continue;
                }
                // A RecordService controller is created once and reused, so later intents reach
                // the same instance as new start commands.
                if (record == null) {
                    record = Robolectric.buildService(RecordService.class, intent).create();
                }
                record.withIntent(intent).startCommand(0, ++startId);
            }
            // While a recording service exists, a stop request destroys it; record == null is how
            // tests detect the end of the recording.
            if (app.getNextStoppedService() != null && record != null) {
                record.destroy();
                record = null;
            }
            try {
                // A short real sleep gives background threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
