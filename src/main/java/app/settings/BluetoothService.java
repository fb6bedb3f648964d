package app.settings;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.data.Settings;
import app.mapping.PermissionUtils;
import app.observable.ExpenseTaskAdapter;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.SettingsMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;
import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;

/**
 * Decides whether a connected Bluetooth device may start recording. Emits the linked device (the
 * stored one with that address, or a new one without a car) when auto recording on Bluetooth is
 * allowed and the device is paired for it; otherwise completes without a value.
 */
public final class BluetoothService extends TwoArgUseCase<Context, BluetoothDevice, LinkedBtDevice> {
    public final SettingsMapper repository;

    public BluetoothService(SettingsMapper repository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object context, Object device) {
        return buildObservable((Context) context, (BluetoothDevice) device);
    }

    public io.reactivex.Observable buildObservable(Context context, BluetoothDevice device) {
        return BaseUseCase.createSingle(new ExpenseTaskAdapter(12, this, context))
                .flatMap(loaded -> {
                    Settings settings = (Settings) loaded;
                    if (settings.canAutoRecordOnBluetooth(true,
                            PermissionUtils.hasBackgroundLocationPermission(context),
                            PermissionUtils.hasBluetoothConnectPermission(context)) && device != null) {
                        for (String pairedAddress : settings.getPairedDevicesAddresses()) {
                            // The address must equal a paired address exactly, including case.
                            if (device.getAddress().equals(pairedAddress)) {
                                return BaseUseCase.createSingle(() -> findLinkedDevice(device, settings));
                            }
                        }
                    }
                    return io.reactivex.Observable.empty();
                });
    }

    /**
     * Addresses are compared ignoring case here. Either way the start-on-move flag is taken from
     * the settings.
     */
    public static LinkedBtDevice findLinkedDevice(BluetoothDevice device, Settings settings) {
        boolean startRecordingOnBtMove = settings.isStartRecordingOnBtMove();
        for (LinkedBtDevice linkedDevice : settings.getLinkedBtDevices()) {
            if (device.getAddress().equalsIgnoreCase(linkedDevice.deviceAddress)) {
                return linkedDevice.setStartOnMove(startRecordingOnBtMove);
            }
        }
        return new LinkedBtDevice(device.getAddress(), device.getName(), 0).setStartOnMove(startRecordingOnBtMove);
    }
}
