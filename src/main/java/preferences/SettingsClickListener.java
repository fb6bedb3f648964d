/*
 * Dispatches clicks on the auto record settings screen by the listener's fixed type. It reads the
 * stored values from the fragment's arguments and sends the work on to the fragment, its
 * presenter, a dialog, the ringtone picker or navigation. Chosen values come back through
 * AutoRecordCallback instances, fragment results or the fragment's launchers, so this class only
 * starts each action. Only type 12 and the default case call the presenter directly.
 */
package preferences;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.mapping.DialogHelper;
import app.mapping.PermissionUtils;
import app.model.TimeConstraint;
import app.presenter.AutoRecordSettingsPresenter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.settings.AutoRecordSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.NumberPickerDialog;

import navigation.CarsNavigation;

/**
 * Row and switch clicks of the auto record settings screen. A row with a switch forwards to it
 * (0, 7, 9, 11); the switches act on the new state (6, 8, 10, 12); the other rows open a chooser
 * (1 similar routes, 2 stop delay, 3 time constraint, 5 notification sound, 13 paired devices, 14
 * device-to-vehicle links) or the work hours screen (4).
 */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Upper bounds of the two number pickers: similar routes and stop delay in minutes.
     */
    public static final int MAX_SIMILAR_ROUTES = 20;
    /**
     * Each bound goes to NumberPickerDialog as its maximum, and the stored value is the picker's
     * starting value.
     */
    public static final int MAX_DELAY_MINUTES = 60;

    public final AutoRecordSettingsFragment fragment;
    /**
     * Set when the listener is attached and used to pick the branch in onClick; any type without a
     * case of its own runs the default branch, the device-to-vehicle links.
     */
    public final int type;

    public SettingsClickListener(AutoRecordSettingsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        AutoRecordSettingsFragment fragment = this.fragment;
        AutoRecordSettingsPresenter presenter = (AutoRecordSettingsPresenter) fragment.presenter;
        // requireArguments throws when the fragment has no arguments. Each branch reads its
        // current stored value from this Bundle.
        Bundle bundle = fragment.requireArguments();
        switch (this.type) {
            case 0:
                // performClick toggles the switch and runs the switch's own click listener, so a
                // row click takes the same path as a tap on the switch.
                fragment.settingsViews.enableBtSwitch.performClick();
                return;
            case 1:
                // The stored count is the picker's starting value, capped at MAX_SIMILAR_ROUTES
                // (20), and the picked number comes back as a fragment result under
                // similarRoutesCountRequestKey.
                BaseActivity.showDialogFragment(fragment, NumberPickerDialog.newInstance(fragment.getString(R.string.str_settings_auto_record_stop_on_match),
                        "similarRoutesCountRequestKey", bundle.getInt("settings_number_of_min_matching_routes"), MAX_SIMILAR_ROUTES,
                        fragment.getString(R.string.str_settings_auto_record_stop_on_match_desc)), "number_picker_dialog_fragment");
                return;
            case 2:
                BaseActivity.showDialogFragment(fragment, NumberPickerDialog.newInstance(fragment.getString(R.string.str_settings_auto_record_stop_on_delay),
                        "delayTimeRequestKey", bundle.getInt("settings_delay_time_for_auto_save"), MAX_DELAY_MINUTES,
                        fragment.getString(R.string.str_settings_auto_record_stop_on_delay_desc)), "number_picker_dialog_fragment");
                return;
            case 3: {
                // Names are built in values() order, so a list position equals the constraint's
                // ordinal; AutoRecordCallback type 3 maps the clicked position back through
                // values()[which]. The stored constraint, or 0 when none is stored, is checked
                // first.
                TimeConstraint[] constraints = TimeConstraint.values();
                String[] names = new String[constraints.length];
                for (int i = 0; i < constraints.length; i++) {
                    names[i] = fragment.getString(constraints[i].getStringResourceId());
                }
                DialogHelper.createSingleChoiceDialog(fragment.requireActivity(), fragment.getString(R.string.str_settings_auto_record_time_constraint),
                        names, bundle.getInt("settings_record_time_constraint", 0), new AutoRecordCallback(fragment, 3));
                return;
            }
            case 4:
                CarsNavigation.navigateToWorkHourSettingsView(fragment.getBaseActivity());
                return;
            case 5: {
                String sound = bundle.getString("settings_recording_notification_sound");
                // A stored sound string becomes the picker's current selection, and with none
                // stored no existing URI is passed. Showing silent lets the user pick no sound,
                // which comes back as a null URI.
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, fragment.getString(R.string.str_settings_auto_record_notification_sound))
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, sound == null ? null : Uri.parse(sound));
                fragment.overlayPermissionLauncher.launch(intent);
                return;
            }
            case 6:
                fragment.applyBluetoothAutoRecord();
                return;
            case 7:
                fragment.settingsViews.enableChSwitch.performClick();
                return;
            case 8:
                fragment.applyChargerAutoRecord();
                return;
            case 9:
                fragment.settingsViews.bluetoothSwitch.performClick();
                return;
            case 10:
                // The switch shows the stored state until the adapter reports the change.
                fragment.updateBluetooth();
                // Type 2 toggles Bluetooth to the opposite of the stored state. The launcher is
                // passed along for the case where the connect permission still has to be asked
                // for.
                PermissionUtils.requestBluetoothConnectPermissionIfNeeded(fragment.requireContext(), new AutoRecordCallback(fragment, 2), fragment.enableBluetoothLauncher);
                return;
            case 11:
                fragment.settingsViews.startOnMoveSwitch.performClick();
                return;
            case 12:
                // By the time this listener runs, performClick has already toggled the switch, so
                // isChecked gives the new state.
                presenter.saveStartRecordingOnBtMove(fragment.settingsViews.startOnMoveSwitch.isChecked());
                return;
            case 13:
                // Opening the paired devices chooser through AutoRecordCallback type 5 goes
                // through the same connect permission check.
                PermissionUtils.requestBluetoothConnectPermissionIfNeeded(fragment.requireContext(), new AutoRecordCallback(fragment, 5), fragment.bluetoothPermissionLauncher);
                return;
            default:
                // Type 14, and any other unmatched type, hands the stored device-to-vehicle links
                // to the presenter.
                presenter.linkDeviceVehicle(bundle.getParcelableArrayList("settings_bluetooth_device_linked_vehicle"));
        }
    }
}
