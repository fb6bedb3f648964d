/*
 * Receives Bluetooth broadcasts and passes the device carried in the intent to the auto-record use
 * case. The use case runs asynchronously with a TripDispatcher and a RecordingActions, both built
 * from the same context and, for the dispatcher, this receiver and the intent.
 */
package ee.dalnorix.drararex.domain.service.receiver;

import app.chart.TripDispatcher;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.velbedex.RecordingActions;

import app.usecase2.UseCaseFactory;

public class BluetoothReceiver extends BroadcastReceiver {

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are dropped before anything is logged or dispatched.
        if (intent == null || intent.getAction() == null) return;

        Log.d("Drararex", "BluetoothReceiver - Received event: " + intent.getAction());

        // getParcelableExtra returns null when the extra is absent, so the use case can receive a
        // null device.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        UseCaseFactory.getCanAutoRecordOnBTDeviceUseCase(context).executeAsync(
                context, device, new TripDispatcher(this, context, intent, 13), new RecordingActions(context, 5));
    }
}
