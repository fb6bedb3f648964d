package preferences;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import app.mapping.Action;
import app.mapping.PermissionUtils;
import app.model.TimeConstraint;
import app.presenter.AutoRecordSettingsPresenter;

import ee.dalnorix.drararex.presentation.view.settings.AutoRecordSettingsFragment;

/**
 * Permission results, actions, dialog results and picker results of the auto record settings
 * screen; the type picks the branch.
 * <ul>
 * <li>0: Bluetooth connect permission for switching Bluetooth; granted runs type 2, else the
 * switch is reset.</li>
 * <li>1: notification permission for auto recording on charger; enabled when granted or when no
 * rationale is called for, else the rationale is shown and type 9 enables it on decline.</li>
 * <li>2: switches Bluetooth to the opposite of the stored state.</li>
 * <li>3: the chosen recording time constraint.</li>
 * <li>5: opens the paired devices chooser.</li>
 * <li>6: enables auto recording on Bluetooth for the stored devices.</li>
 * <li>7, 16: location granted, so enabling on charger or on Bluetooth goes on.</li>
 * <li>8, 11, 12: results of the link, similar routes and delay dialogs.</li>
 * <li>9: enables auto recording on charger.</li>
 * <li>13: the notification sound picked in the ringtone picker.</li>
 * <li>14: connect permission for the devices chooser; 15: location for Bluetooth auto recording;
 * 17: connect permission for Bluetooth auto recording.</li>
 * </ul>
 */
public final class AutoRecordCallback implements ActivityResultCallback, Action, FragmentResultListener, DialogInterface.OnClickListener {
    public final AutoRecordSettingsFragment fragment;
    public final int type;

    public AutoRecordCallback(AutoRecordSettingsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    public final AutoRecordSettingsPresenter getPresenter() {
        return (AutoRecordSettingsPresenter) this.fragment.presenter;
    }

    @Override
    public void execute() {
        AutoRecordSettingsFragment fragment = this.fragment;
        Bundle bundle = fragment.requireArguments();
        switch (this.type) {
            case 2:
                getPresenter().enableBluetooth(!bundle.getBoolean("settings_bluetooth_enabled", false));
                return;
            case 5:
                getPresenter().chooseDevices(bundle.getStringArray("settings_bluetooth_devices"));
                return;
            case 6:
                getPresenter().enableAutoRecordOnBluetooth(true, bundle.getStringArray("settings_bluetooth_devices"));
                return;
            case 7:
                fragment.applyChargerAutoRecord();
                return;
            case 9:
                getPresenter().enableAutoRecordOnCharger(true);
                return;
            default:
                fragment.applyBluetoothAutoRecord();
        }
    }

    @Override
    public void onActivityResult(Object result) {
        AutoRecordSettingsFragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                if ((Boolean) result) {
                    new AutoRecordCallback(fragment, 2).execute();
                } else {
                    fragment.updateBluetooth();
                }
                return;
            case 1:
                if ((Boolean) result || !fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    getPresenter().enableAutoRecordOnCharger(true);
                } else {
                    PermissionUtils.showPostNotificationPermissionRationale(fragment, fragment.notificationPermissionLauncher, new AutoRecordCallback(fragment, 9));
                }
                return;
            case 13: {
                ActivityResult activityResult = (ActivityResult) result;
                Intent data = activityResult.getData();
                // No sound picked (silent) is saved as null, which the screen shows as vibrate.
                if (activityResult.getResultCode() == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    getPresenter().saveRecordingNotificationSound(uri);
                }
                return;
            }
            case 14:
                if ((Boolean) result) {
                    new AutoRecordCallback(fragment, 5).execute();
                }
                return;
            case 15:
                if ((Boolean) result) {
                    fragment.applyBluetoothAutoRecord();
                }
                return;
            default:
                if ((Boolean) result) {
                    new AutoRecordCallback(fragment, 6).execute();
                } else {
                    fragment.updateAutoRecordingOnBluetooth();
                }
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        switch (this.type) {
            case 8:
                getPresenter().saveLinkedBtDevices(result.getParcelableArrayList("key_result_value"));
                return;
            case 11:
                getPresenter().saveLeastSimilarRoutes(result.getInt("key_result_value"));
                return;
            default:
                getPresenter().saveDelayTime(result.getInt("key_result_value"));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Item positions follow TimeConstraint's order, which is also its ids.
        if (which >= 0) {
            getPresenter().saveRecordTimeConstraint(TimeConstraint.values()[which]);
        }
    }
}
