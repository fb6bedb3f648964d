/*
 * Callback class whose behavior is chosen by the type code given at construction: as an Rx
 * Consumer it shows error toasts or reacts to Settings, as an Rx Function it maps car lists, cars,
 * trip matches, settings and trip contexts, as a Supplier it loads a tip preference, and as a
 * SQLite helper factory it builds a framework helper. The context captured at construction drives
 * every path. accept and apply read the same codes differently and cast the argument to match, so
 * a caller must pair the type with the interface it uses.
 */
package app.velbedex;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.domain.service.RecordService;
import ee.dalnorix.drararex.domain.service.receiver.BluetoothReceiver;
import ee.dalnorix.drararex.domain.service.receiver.BootReceiver;

import app.settings.AutoRecordingStatus;
import app.data.Car;
import app.data.Settings;
import app.data.TripMatch;
import app.mapping.PermissionUtils;
import app.trip.calc.TripContext;
import app.drararex.control.ChargerServiceStarter;

import androidx.core.util.Supplier;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import recording.RecordingInteractor;

import app.storage.TipPreferences;

import app.usecase2.UseCaseFactory;

import java.util.ArrayList;
import java.util.List;

public final class RecordingActions implements Supplier, Consumer, SupportSQLiteOpenHelper.Factory, Function {
    /**
     * Selects the branch in accept and apply; get and create ignore it.
     */
    public final int type;
    public final Context context;

    public RecordingActions(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void accept(Object obj) {
        Context context = this.context;
        switch (this.type) {
            // Types 5, 6, 7 and any unlisted code all treat the argument as a Throwable and show
            // its message as a short toast (duration 0).
            case 5:
                {
                    Throwable th = (Throwable) obj;
                    int code = BluetoothReceiver.DEFAULT_CODE;
                    Toast.makeText(context, th.getMessage(), 0).show();
                    return;
                }
            case 6:
                {
                    Throwable th = (Throwable) obj;
                    int code = BluetoothReceiver.DEFAULT_CODE;
                    Toast.makeText(context, th.getMessage(), 0).show();
                    return;
                }
            case 7:
                {
                    Throwable th = (Throwable) obj;
                    int code = BluetoothReceiver.DEFAULT_CODE;
                    Toast.makeText(context, th.getMessage(), 0).show();
                    return;
                }
            case 8:
                {
                    Settings settings = (Settings) obj;
                    ChargerServiceStarter chargerServiceStarter = BootReceiver.starter;
                    // The charger listener starts only when the settings allow charger
                    // auto-recording given whether background location permission is held.
                    if (settings.canAutoRecordOnCharger(PermissionUtils.hasBackgroundLocationPermission(context))) {
                        BootReceiver.starter.startChargerListenerService(context, true);
                    }
                    return;
                }
            case 9:
                {
                    Settings settings = (Settings) obj;
                    Ringtone ringtone;
                    // A null sound URI means no ringtone; the vibration below runs whether or not
                    // a sound is set.
                    if (settings.getRecordingNotificationSoundUri() == null) {
                        ringtone = null;
                    } else {
                        ringtone = RingtoneManager.getRingtone(context, settings.getRecordingNotificationSoundUri());
                    }
                    // An already-sounding ringtone is not played again.
                    if (ringtone != null && !ringtone.isPlaying()) {
                        ringtone.play();
                    }
                    app.drararex.control.RecordingActions.vibrate(context);
                    return;
                }
            default:
                Toast.makeText(context, ((Throwable) obj).getMessage(), 0).show();
                return;
        }
    }

    @Override
    public Object get() {
        // Returns the stored show-tip-on-address-map preference for this context, whatever the
        // type.
        return TipPreferences.loadShowTipOnAddressMap(this.context);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // Rebuilds the configuration on this object's context, keeping the requested name and
        // callback but placing the database in the no-backup directory and allowing data loss on
        // recovery, then delegates to the framework factory.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.Companion.builder(this.context);
        builder.name(configuration.name).callback(configuration.callback).noBackupDirectory(true).allowDataLossOnRecovery(true);
        return new FrameworkSQLiteOpenHelperFactory().create(builder.build());
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 0:
                {
                    // Builds parallel name and id lists headed by the all-cars filter entry with
                    // id 0; for cars A (id 3) and B (id 5) the lists are [all, A, B] and [0, 3,
                    // 5].
                    List list = (List) obj;
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<Integer> ids = new ArrayList<>();
                    names.add(this.context.getString(R.string.str_trip_filter_all));
                    ids.add(Integer.valueOf(0));
                    for (Car car : (List<Car>) list) {
                        names.add(car.getName());
                        ids.add(Integer.valueOf(car.getId()));
                    }
                    return new NameValuePairs(7, names, ids);
                }
            case 1:
                {
                    // A null car yields FALSE and starts nothing; otherwise the record service
                    // receives the car's distance unit id, distance factor and car id by a
                    // foreground-service intent, and TRUE is returned.
                    Car car = (Car) obj;
                    Boolean result;
                    if (car == null) {
                        result = Boolean.FALSE;
                    } else {
                        Context context = this.context;
                        Intent intent = new Intent(context, RecordService.class);
                        intent.setAction("ee.dalnorix.trip.ACTION_CHANGE_DISTANCE_ATTRIBUTES");
                        intent.putExtra("service_trip_distance_unit_id", car.getDistanceUnit().getId());
                        intent.putExtra("service_trip_distance_factor", car.getDistanceFactor());
                        intent.putExtra("service_car_id", car.getId());
                        ContextCompat.startForegroundService(context, intent);
                        result = Boolean.TRUE;
                    }
                    return result;
                }
            case 2:
                {
                    // A trip with a match auto-stops recording, one without auto-pauses it; both
                    // return TRUE.
                    boolean hasMatching = ((TripMatch) obj).hasMatching();
                    Context context = this.context;
                    if (hasMatching) {
                        RecordingInteractor.startRecordService(context, 0, "ee.dalnorix.trip.ACTION_AUTO_STOP");
                    } else {
                        RecordingInteractor.startRecordService(context, 0, "ee.dalnorix.trip.ACTION_AUTO_PAUSE");
                    }
                    return Boolean.TRUE;
                }
            case 3:
                {
                    Settings settings = (Settings) obj;
                    // Bluetooth counts as enabled only when a default adapter exists and is on;
                    // the same background-location flag feeds both the Bluetooth and the charger
                    // checks.
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    boolean bluetoothEnabled = defaultAdapter != null && defaultAdapter.isEnabled();
                    Context context = this.context;
                    boolean hasBackgroundLocationPermission = PermissionUtils.hasBackgroundLocationPermission(context);
                    boolean hasBluetoothConnectPermission = PermissionUtils.hasBluetoothConnectPermission(context);
                    return new AutoRecordingStatus(settings.canAutoRecordOnBluetooth(bluetoothEnabled, hasBackgroundLocationPermission,
                            hasBluetoothConnectPermission), settings.canAutoRecordOnCharger(hasBackgroundLocationPermission),
                            settings.getOpenTripEditorAfterRecording());
                }
            default:
                {
                    // Any other type treats the argument as a TripContext and returns the
                    // temp-trip use case's observable for its state, built from the application
                    // context.
                    TripContext tripContext = (TripContext) obj;
                    return UseCaseFactory.getCreateTempTripUseCase(this.context.getApplicationContext()).buildObservable(tripContext.state);
                }
        }
    }

    /**
     * Always yields the type 2 trip-match mapper for the given context.
     */
    public RecordingActions(RecordingInteractor interactor, Context context) {
        this.type = 2;
        this.context = context;
    }
}
