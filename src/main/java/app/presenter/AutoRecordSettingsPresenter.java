/*
 * Presenter for the auto-record settings screen. It reads and writes settings through
 * enableUseCase, using a different callback object for each change, and sends full Settings
 * objects through loadUseCase. Device-to-vehicle links go through linkVehicleUseCase. The view is
 * always cast to AutoRecordSettingsFragment, so the presenter only works when attached to that
 * fragment. onStart registers stateReceiver for system Bluetooth state changes and onStop
 * unregisters it, so the two calls must come in pairs. notifyStateChanged rebuilds the screen
 * model from new Settings, updates the view, then sends an in-app broadcast so other parts of the
 * app can react.
 */
package app.presenter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bluetooth.BluetoothHelper;
import app.data.Settings;
import app.cars.LinkDevicesUseCase;
import app.mapping.PermissionUtils;
import app.model.TimeConstraint;
import app.observable.ExpenseTaskAdapter;
import app.settings.ui.AutoRecordSettingsModel;
import app.settings.LoadSettingsUseCase;
import app.settings.LoadUseCase;
import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;
import ee.dalnorix.drararex.presentation.view.settings.AutoRecordSettingsFragment;

import java.util.ArrayList;
import java.util.List;

public final class AutoRecordSettingsPresenter extends BaseViewPresenter {

    /**
     * Bluetooth wrapper used for presence checks, switching the radio, and paired-device names,
     * addresses and selections. It is also handed to AutoRecordSettingsModel when the view is
     * rebuilt.
     */
    public final BluetoothHelper bluetoothAdapter;
    /**
     * Does most of the asynchronous settings work: loadData and every single-setting save below
     * run through it, each with its own callback object.
     */
    public final LoadSettingsUseCase enableUseCase;
    public final LoadUseCase loadUseCase;
    public final LinkDevicesUseCase linkVehicleUseCase;
    /**
     * Built with this presenter so it can call back into it. It is registered in onStart for
     * BluetoothAdapter.ACTION_STATE_CHANGED and unregistered in onStop.
     */
    public final DataReloadReceiver stateReceiver = new DataReloadReceiver(this);

    public void enableBluetooth(boolean enabled) {
        // With no Bluetooth hardware, the toggle cannot take effect, so the view's Bluetooth
        // control is refreshed and an explanatory dialog is shown instead.
        if (!bluetoothAdapter.isPresent()) {
            ((AutoRecordSettingsFragment) view).updateBluetooth();
            ((AutoRecordSettingsFragment) this.view).showCantEnableBluetoothDialog();
            return;
        }
        // Without the connect permission the call returns without changing anything and without
        // telling the view.
        if (PermissionUtils.hasBluetoothConnectPermission((((AutoRecordSettingsFragment) this.view).getContext()))) {
            bluetoothAdapter.enable(enabled);
        }
    }

    @SuppressLint("MissingPermission")
    public void enableAutoRecordOnBluetooth(boolean enabled, String[] addresses) {
        // Any one failed check aborts the whole change. For example, a non-null but empty
        // addresses array still refreshes the switch and shows the can't-enable dialog, the same
        // as missing hardware or a missing permission.
        if (!bluetoothAdapter.isPresent()
                || addresses == null
                || addresses.length <= 0
                || !PermissionUtils.hasBackgroundLocationPermission((((AutoRecordSettingsFragment) this.view).getContext()))
                || !PermissionUtils.hasBluetoothConnectPermission(((AutoRecordSettingsFragment) view).getContext())) {
            ((AutoRecordSettingsFragment) this.view).updateAutoRecordingOnBluetooth();
            ((AutoRecordSettingsFragment) this.view).showCantEnableAutoRecordingOnBluetoothDialog();
            return;
        }
        // The radio is switched on if it is off. The settings save below is started right away and
        // does not wait for the adapter to finish turning on.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable(true);
        }
        // AutoRecordSettingUpdater selector 1 carries the requested on/off value into the
        // asynchronous settings update.
        enableUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                new AutoRecordSettingUpdater(this, enabled, 1)
        );
    }

    public void enableAutoRecordOnCharger(boolean enabled) {
        // Only background location is checked here. Without it, the charger switch is refreshed
        // and nothing is saved.
        if (!PermissionUtils.hasBackgroundLocationPermission((((AutoRecordSettingsFragment) this.view).getContext()))) {
            ((AutoRecordSettingsFragment) this.view).updateAutoRecordingOnCharger();
            return;
        }
        enableUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                new AutoRecordSettingUpdater(this, enabled, 2)
        );
    }

    public void chooseDevices(String[] addresses) {
        // Names and selections come from the same helper. The dialog relies on both arrays
        // following the same paired-device order.
        String[] names = bluetoothAdapter.getPairedDevicesNames();
        boolean[] selections = bluetoothAdapter.getSavedPairedDevicesSelections(addresses);
        // An empty name list shows the no-paired-devices dialog. The selections computed above are
        // then not shown.
        if (names.length == 0) {
            ((AutoRecordSettingsFragment) view).showNoPairedDevicesDialog();
        } else {
            ((AutoRecordSettingsFragment) view).showChooseDevicesDialog(names, selections);
        }
    }

    public boolean isBluetoothPresent() {
        return bluetoothAdapter.isPresent();
    }

    /**
     * The loaded settings go to AutoRecordSettingsSubscriber, which gets both this presenter and
     * the fragment.
     */
    public void loadData() {
        enableUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                new AutoRecordSettingsSubscriber(this, (AutoRecordSettingsFragment) view)
        );
    }

    /**
     * Two passes over selections: the first sizes the result array exactly, the second copies the
     * matching addresses.
     */
    public void savePairedDevice(boolean[] selections) {
        int count = 0;
        for (boolean selection : selections) {
            if (selection) count++;
        }
        String[] selectedAddresses = new String[count];
        // Precondition: the selections must be indexed in the same order as this address array and
        // must be no longer than it, or the copy below throws ArrayIndexOutOfBoundsException.
        String[] allAddresses = bluetoothAdapter.getPairedDevicesAddresses();
        int j = 0;

        // Example: selections {true, false, true} with addresses {A, B, C} gives count 2 and
        // selectedAddresses {A, C}. All-false selections save an empty array.
        for (int i = 0; i < selections.length; i++) {
            if (selections[i]) {
                selectedAddresses[j++] = allAddresses[i];
            }
        }

        enableUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                new CallbackDispatcher(1, this, selectedAddresses)
        );
    }

    public void linkDeviceVehicle(ArrayList<LinkedBtDevice> devices) {
        // A null or empty list shows the no-linked-devices dialog and never reaches the use case.
        if (devices == null || devices.size() == 0) {
            ((AutoRecordSettingsFragment) this.view).showNoLinkedDevicesDialog();
            return;
        }
        linkVehicleUseCase.executeAsync(new CallbackDispatcher(0, this, devices), view);
    }

    @Override
    public void onDestroy() {
        // Disposes the two settings use cases, ending their pending asynchronous work when the
        // screen is destroyed.
        enableUseCase.dispose();
        loadUseCase.dispose();
    }

    @Override
    public void onStart() {
        Context context = ((AutoRecordSettingsFragment) this.view).getContext();
        // A detached fragment returns a null context, and then registration is skipped.
        if (context != null) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(stateReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        Context context = ((AutoRecordSettingsFragment) this.view).getContext();
        if (context != null) {
            context.unregisterReceiver(stateReceiver);
        }
    }

    /**
     * saveDelayTime and saveLeastSimilarRoutes share AutoStopUpdater. Selector 0 or 1 decides
     * which integer setting receives the value.
     */
    public void saveDelayTime(int seconds) {
        enableUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                new AutoStopUpdater(this, seconds, 0)
        );
    }

    public void saveLeastSimilarRoutes(int autoStopLevel) {
        enableUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                new AutoStopUpdater(this, autoStopLevel, 1)
        );
    }

    /**
     * This save and the next two share ExpenseTaskAdapter. The selector number and the payload
     * object (device list, time constraint or sound Uri) decide what is stored.
     */
    public void saveLinkedBtDevices(List<LinkedBtDevice> devices) {
        enableUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                new ExpenseTaskAdapter(29, this, devices)
        );
    }

    public void saveRecordTimeConstraint(TimeConstraint timeConstraint) {
        enableUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                new ExpenseTaskAdapter(28, this, timeConstraint)
        );
    }

    public void saveRecordingNotificationSound(Uri uri) {
        enableUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                new ExpenseTaskAdapter(27, this, uri)
        );
    }

    /**
     * This is the only method that writes a complete Settings object, and it goes through
     * loadUseCase. The result is handled by the same subscriber type as loadData, so the view
     * refreshes from the saved values.
     */
    public final void saveAutoRecordSettings(Settings settings) {
        loadUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                settings,
                new AutoRecordSettingsSubscriber(this, (AutoRecordSettingsFragment) view)
        );
    }

    public void saveStartRecordingOnBtMove(boolean startRecordingOnBtMove) {
        enableUseCase.executeAsync(
                ((AutoRecordSettingsFragment) this.view).getContext(),
                new AutoRecordSettingUpdater(this, startRecordingOnBtMove, 0)
        );
    }

    public final void notifyStateChanged(Settings settings) {
        // Settings that arrive after the view is gone are dropped without a broadcast.
        if (isViewAvailable()) {
            AutoRecordSettingsModel model = new AutoRecordSettingsModel(settings, bluetoothAdapter);
            ((AutoRecordSettingsFragment) this.view).updateViews(model);
            // LocalBroadcastManager keeps the intent inside this process. setPackage also limits
            // it to the app's own package.
            LocalBroadcastManager.getInstance(((AutoRecordSettingsFragment) this.view).getBaseActivity())
                    .sendBroadcast(new Intent("ee.dalnorix.drararex.ACTION_AUTORECORD_STATE_CHANGED")
                            .setPackage(((AutoRecordSettingsFragment) this.view).requireContext().getPackageName()));
        }
    }

    public AutoRecordSettingsPresenter(
            BluetoothHelper bluetoothAdapter,
            LoadSettingsUseCase enableUseCase,
            LinkDevicesUseCase linkVehicleUseCase,
            LoadUseCase loadUseCase
    ) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.enableUseCase = enableUseCase;
        this.linkVehicleUseCase = linkVehicleUseCase;
        this.loadUseCase = loadUseCase;
    }
}
