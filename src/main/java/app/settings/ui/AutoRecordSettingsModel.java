package app.settings.ui;

import android.content.Context;

import java.util.ArrayList;

import app.data.Settings;
import app.mapping.PermissionUtils;
import bluetooth.BluetoothHelper;
import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;

/**
 * What the auto-record settings screen shows: the loaded settings and the Bluetooth helper that
 * reads the adapter and the paired devices.
 */
public final class AutoRecordSettingsModel {

    public final Settings settings;
    public final BluetoothHelper bluetoothHelper;

    public AutoRecordSettingsModel(Settings settings, BluetoothHelper bluetoothHelper) {
        this.settings = settings;
        this.bluetoothHelper = bluetoothHelper;
    }

    /**
     * One entry per saved paired device, named as the adapter names it, with the car and the
     * start-on-move flag stored for that address (car id 0 when none is linked). Device names need
     * the Bluetooth connect permission; without it the list is empty.
     */
    public ArrayList<LinkedBtDevice> linkedBtDevices(Context context) {
        ArrayList<LinkedBtDevice> devices = new ArrayList<>();
        String[] addresses = settings.getPairedDevicesAddresses();
        if (addresses == null || !PermissionUtils.hasBluetoothConnectPermission(context)) {
            return devices;
        }
        for (String address : addresses) {
            LinkedBtDevice device = new LinkedBtDevice(address, bluetoothHelper.getPairedDeviceName(address), 0);
            for (LinkedBtDevice linked : settings.getLinkedBtDevices()) {
                if (address.equalsIgnoreCase(linked.getDeviceAddress())) {
                    device.setCarId(linked.getCarId()).setStartOnMove(linked.isStartOnMove());
                    break;
                }
            }
            devices.add(device);
        }
        return devices;
    }
}
