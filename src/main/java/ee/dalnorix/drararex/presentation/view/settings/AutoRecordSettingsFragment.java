/*
 * Renders and edits auto-record settings: recording triggered by a Bluetooth device or a charger,
 * stopping after matching routes or a delay, time constraints, work hours and notification sound.
 * The arguments bundle serves as view state: updateViews turns an AutoRecordSettingsModel into
 * plain keys there and calls refreshViews, which reads only that bundle to set switches and
 * labels. On first creation onViewStateRestored asks the presenter to load data; after recreation
 * it redraws from the retained arguments. Enabling either trigger passes through permission
 * launchers registered as fields at construction, while disabling goes straight to the presenter.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseFragment;

import app.velmetro.DialogClickListener;

import app.data.Settings;

import java.util.ArrayList;

import app.model.TimeConstraint;

import preferences.AutoRecordCallback;
import preferences.ConfirmDialogListener;
import preferences.MultiChoiceListener;
import preferences.SettingsClickListener;
import app.settings.ui.AutoRecordSettingsModel;
import preferences.SettingsViews;

import app.drararex.control.TaskDispatcher;

import app.presenter.AutoRecordSettingsPresenter;

import app.mapping.DialogHelper;

import app.mapping.PermissionUtils;

import bluetooth.BluetoothHelper;

public class AutoRecordSettingsFragment extends BaseFragment<AutoRecordSettingsPresenter>  {

	/**
	 * Puts the presenter tag under presenter_tag in a fresh arguments bundle. updateViews later
	 * writes every settings key into this same bundle, so replacing it with setArguments would
	 * drop those keys.
	 */
	public static AutoRecordSettingsFragment newInstance(String presenterTag) {
		AutoRecordSettingsFragment frg = new AutoRecordSettingsFragment();

		Bundle bundle = new Bundle();
		bundle.putString("presenter_tag", presenterTag);
		frg.setArguments(bundle);
		
		return frg;
	}

	/**
	 * Holds every view looked up in onCreateView and is null until then, so refreshViews and the
	 * update methods work only once the view exists.
	 */
	public SettingsViews settingsViews;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		screenName = "Autorecord Settings Fragment";
		View view = inflater.inflate(R.layout.frg_settings_auto_record, container, false);
		requireActivity().setTitle(R.string.str_title_auto_record_settings);
		
		settingsViews = new SettingsViews();
		settingsViews.enableBtLayout = view.findViewById(R.id.id_settings_record_enable_bt_la);
		settingsViews.enableBtSwitch = view.findViewById(R.id.id_settings_record_enable_bt_switch);
		settingsViews.enableChLayout = view.findViewById(R.id.id_settings_record_enable_ch_la);
		settingsViews.enableChSwitch = view.findViewById(R.id.id_settings_record_enable_ch_switch);
		settingsViews.bluetoothLayout = view.findViewById(R.id.id_settings_record_bluetooth_la);
		settingsViews.bluetoothSwitch = view.findViewById(R.id.id_settings_record_bluetooth_switch);
		settingsViews.startOnMoveLayout = view.findViewById(R.id.id_settings_record_start_on_move_la);
		settingsViews.startOnMoveSwitch = view.findViewById(R.id.id_settings_record_start_on_move_switch);
		settingsViews.deviceLayout = view.findViewById(R.id.id_settings_record_device_la);
		settingsViews.deviceText = view.findViewById(R.id.id_settings_record_device_txt);
		settingsViews.linkDeviceLayout = view.findViewById(R.id.id_settings_record_link_device_la);
		settingsViews.linkDeviceText = view.findViewById(R.id.id_settings_record_link_device_txt);
		settingsViews.stopOnMatchLayout = view.findViewById(R.id.id_settings_record_stop_on_match_la);
		settingsViews.stopOnMatchText = view.findViewById(R.id.id_settings_record_stop_on_match_txt);
		settingsViews.stopOnDelayLayout = view.findViewById(R.id.id_settings_record_stop_on_delay_la);
		settingsViews.stopOnDelayText = view.findViewById(R.id.id_settings_record_stop_on_delay_txt);
		settingsViews.timeConstraintLayout = view.findViewById(R.id.id_settings_record_time_constraint_la);
		settingsViews.timeConstraintText = view.findViewById(R.id.id_settings_record_time_constraint_txt);
		settingsViews.defineWorkHoursLayout = view.findViewById(R.id.id_settings_define_work_hours_la);
		settingsViews.notificationSoundLayout = view.findViewById(R.id.id_settings_notification_sound_layout);
		settingsViews.notificationSoundText = view.findViewById(R.id.id_settings_notification_sound_text);
		
		// Every row and switch gets its own SettingsClickListener bound to this fragment; the
		// fifteen arguments 0 through 14 are each used exactly once across these lines.
		settingsViews.enableBtLayout.setOnClickListener(new SettingsClickListener(this, 0));
		settingsViews.enableBtSwitch.setOnClickListener(new SettingsClickListener(this, 6));
		settingsViews.enableChLayout.setOnClickListener(new SettingsClickListener(this, 7));
		settingsViews.enableChSwitch.setOnClickListener(new SettingsClickListener(this, 8));
		settingsViews.bluetoothLayout.setOnClickListener(new SettingsClickListener(this, 9));
		settingsViews.bluetoothSwitch.setOnClickListener(new SettingsClickListener(this, 10));
		settingsViews.startOnMoveLayout.setOnClickListener(new SettingsClickListener(this, 11));
		settingsViews.startOnMoveSwitch.setOnClickListener(new SettingsClickListener(this, 12));
		settingsViews.deviceLayout.setOnClickListener(new SettingsClickListener(this, 13));
		settingsViews.linkDeviceLayout.setOnClickListener(new SettingsClickListener(this, 14));
		settingsViews.stopOnMatchLayout.setOnClickListener(new SettingsClickListener(this, 1));
		settingsViews.stopOnDelayLayout.setOnClickListener(new SettingsClickListener(this, 2));
		settingsViews.timeConstraintLayout.setOnClickListener(new SettingsClickListener(this, 3));
		settingsViews.defineWorkHoursLayout.setOnClickListener(new SettingsClickListener(this, 4));
		settingsViews.notificationSoundLayout.setOnClickListener(new SettingsClickListener(this, 5));

		// These result listeners are tied to this fragment's lifecycle and fire only while it is
		// at least started; a result a dialog sets under one of these keys while the fragment is
		// stopped is delivered once it starts. The listener fields are initialized at
		// construction, so they are non-null here even though they are declared further down.
		getParentFragmentManager().setFragmentResultListener("delayTimeRequestKey", this, delayTimeListener);
		getParentFragmentManager().setFragmentResultListener("similarRoutesCountRequestKey", this, similarRoutesListener);
		getParentFragmentManager().setFragmentResultListener("linkedDevicesRequestKey", this, linkedDevicesListener);

		return view;
	}

	/**
	 * Like every launcher field, this one is registered in its initializer because
	 * registerForActivityResult must run before the fragment reaches the created state;
	 * registering later throws IllegalStateException.
	 */
	public final ActivityResultLauncher<String> enableBluetoothLauncher =  registerForActivityResult(new ActivityResultContracts.RequestPermission(), new AutoRecordCallback(this, 0));
	public final ActivityResultLauncher<String> bluetoothPermissionLauncher =  registerForActivityResult(new ActivityResultContracts.RequestPermission(), new AutoRecordCallback(this, 14));
	public final ActivityResultLauncher<String> bluetoothLocationLauncher =  registerForActivityResult(new ActivityResultContracts.RequestPermission(), new AutoRecordCallback(this, 15));
	/**
	 * The fine and background location launchers for the Bluetooth flow both report to
	 * AutoRecordCallback with argument 16, while the charger pair below uses 7, so the two
	 * triggers receive their location results through different callbacks.
	 */
	public final ActivityResultLauncher<String[]> bluetoothFineLocationLauncher =  PermissionUtils.createFineLocationPermissionResultLauncher(this, new AutoRecordCallback(this, 16), new AutoRecordCallback(this, 16), new TaskDispatcher(20));
	public final ActivityResultLauncher<String> bluetoothBackgroundLocationLauncher =  PermissionUtils.createBackgroundLocationPermissionResultLauncher(this, new AutoRecordCallback(this, 16), new TaskDispatcher(20));
	public final ActivityResultLauncher<String> bluetoothConnectLauncher =  registerForActivityResult(new ActivityResultContracts.RequestPermission(), new AutoRecordCallback(this, 17));
	public final ActivityResultLauncher<String> notificationPermissionLauncher =  registerForActivityResult(new ActivityResultContracts.RequestPermission(), new AutoRecordCallback(this, 1));
	public final ActivityResultLauncher<String[]> chargerFineLocationLauncher =  PermissionUtils.createFineLocationPermissionResultLauncher(this, new AutoRecordCallback(this, 7), new AutoRecordCallback(this, 7), new TaskDispatcher(20));
	public final ActivityResultLauncher<String> chargerBackgroundLocationLauncher =  PermissionUtils.createBackgroundLocationPermissionResultLauncher(this, new AutoRecordCallback(this, 7), new TaskDispatcher(20));

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// restore only views
		if (savedInstanceState == null) {
			// A null bundle means first creation, so settings are loaded through the presenter.
			// After recreation, the arguments written by an earlier updateViews come back with the
			// fragment's saved state, so refreshViews redraws without reloading.
			presenter.loadData();
		} else {
			refreshViews();
		}
	}

	/**
	 * Reads only the arguments bundle, never the presenter or the settings, so it can run at any
	 * point after onCreateView. Keys that were never written fall back to the defaults given here:
	 * false or zero everywhere except start-on-move, which defaults to true.
	 */
	public final void refreshViews() {
		Bundle bundle = requireArguments();
		
		boolean autoRecordingBtEnabled = bundle.getBoolean("settings_auto_recording_bt_enabled", false);
		boolean autoRecordingChEnabled = bundle.getBoolean("settings_auto_recording_ch_enabled", false);
		boolean bluetoothEnabled = bundle.getBoolean("settings_bluetooth_enabled", false);
		boolean startRecordingOnBtMove = bundle.getBoolean("settings_start_recording_on_bt_move", true);
		int bluetoothDevicesCount = bundle.getInt("settings_bluetooth_devices_count", 0);
		int bluetoothLinkDevicesCount = bundle.getInt("settings_bluetooth_device_linked_count", 0);
		// No default is given, so a missing key reads as 0 and shows the disabled text below.
		int minMatchingRoutes = bundle.getInt("settings_number_of_min_matching_routes");
		int delayTime = bundle.getInt("settings_delay_time_for_auto_save");
		TimeConstraint timeConstraint = TimeConstraint.get(bundle.getInt("settings_record_time_constraint", 0));
		String recNotSound = requireArguments().getString("settings_recording_notification_sound");
		// The sound is kept as a string because updateViews writes it with putString; a null
		// string means no sound URI was set.
		Uri notificationSound = recNotSound == null ? null : Uri.parse(recNotSound);
		// RingtoneManager.getRingtone returns null for a URI it cannot resolve, which then shows
		// the vibrate label, the same as a missing URI.
		Ringtone notificationRingtone = notificationSound == null ? null : RingtoneManager.getRingtone(getBaseActivity(), notificationSound);

		settingsViews.enableBtSwitch.setChecked(autoRecordingBtEnabled);
		settingsViews.enableChSwitch.setChecked(autoRecordingChEnabled);
		settingsViews.bluetoothSwitch.setChecked(bluetoothEnabled);
		settingsViews.startOnMoveSwitch.setChecked(startRecordingOnBtMove);

		// Empty when no paired device is counted; otherwise a plural string, e.g. a count of 3
		// selects the plural form for 3 with 3 as its argument.
		settingsViews.deviceText.setText(bluetoothDevicesCount == 0 ? "" : requireActivity().getResources().getQuantityString(
				R.plurals.str_settings_auto_record_devices_count, bluetoothDevicesCount, bluetoothDevicesCount));
		// The linked count is hidden whenever either count is zero. For example, 2 linked vehicles
		// with 0 paired devices, which updateViews stores when Bluetooth-connect permission is
		// missing, shows an empty label.
		settingsViews.linkDeviceText.setText((bluetoothLinkDevicesCount == 0 || bluetoothDevicesCount == 0) ? "" : requireActivity().getResources().getQuantityString(
				R.plurals.str_settings_auto_record_linked_devices_count, bluetoothLinkDevicesCount, bluetoothLinkDevicesCount));
		// Zero means stopping on matching routes is off, so the disabled string is shown; a value
		// of 4 renders the plural form for 4 with 4 as its argument.
		settingsViews.stopOnMatchText.setText(minMatchingRoutes == 0 ? requireActivity().getString(R.string.disabled) : requireActivity().getResources().getQuantityString(
				R.plurals.str_settings_auto_record_stop_on_match_count, minMatchingRoutes, minMatchingRoutes));
		settingsViews.stopOnDelayText.setText(delayTime == 0 ? requireActivity().getString(R.string.disabled) : requireActivity().getResources().getQuantityString(
				R.plurals.str_settings_auto_record_stop_on_delay_count, delayTime, delayTime));
		settingsViews.timeConstraintText.setText(requireActivity().getString(timeConstraint.getStringResourceId()));
		settingsViews.notificationSoundText.setText(notificationRingtone == null ? requireActivity().getString(R.string.vibrate) : notificationRingtone.getTitle(getBaseActivity()));
		
		// The link row is usable only with at least one paired device, and the work-hours row only
		// when the time constraint is not OFF.
		enableView(settingsViews.linkDeviceLayout, bluetoothDevicesCount > 0);
		enableView(settingsViews.defineWorkHoursLayout, timeConstraint != TimeConstraint.OFF);
	}
	
	/**
	 * Converts the loaded model into bundle keys and then redraws, so the state survives
	 * recreation through the arguments. Permissions are checked at this moment rather than taken
	 * from settings alone: for example, the Bluetooth trigger flag comes from
	 * canAutoRecordOnBluetooth given the adapter state, background-location permission and
	 * Bluetooth-connect permission.
	 */
	public void updateViews(AutoRecordSettingsModel state) {
		Bundle bundle = requireArguments();
		
		Context context = requireActivity();
		Settings settings = state.settings;
		BluetoothHelper bluetoothHelper = state.bluetoothHelper;

		boolean bluetoothEnabled = bluetoothHelper.isEnabled();
		boolean hasBluetoothPermission = PermissionUtils.hasBluetoothConnectPermission(context);
		boolean hasBackgroundLocationPermission = PermissionUtils.hasBackgroundLocationPermission(context);
		bundle.putBoolean("settings_auto_recording_bt_enabled", settings.canAutoRecordOnBluetooth(bluetoothEnabled, hasBackgroundLocationPermission, hasBluetoothPermission));
		bundle.putBoolean("settings_auto_recording_ch_enabled", settings.canAutoRecordOnCharger(PermissionUtils.hasBackgroundLocationPermission(requireActivity())));
		bundle.putBoolean("settings_bluetooth_enabled", bluetoothHelper.isEnabled());
		bundle.putBoolean("settings_start_recording_on_bt_move", settings.isStartRecordingOnBtMove());

		// save paired devices count and addresses to bundle
		int pairedDevicesCount = PermissionUtils.hasBluetoothConnectPermission(requireActivity())
				? bluetoothHelper.getSavedPairedDevicesCount(settings.getPairedDevicesAddresses()) : 0;
		// Without Bluetooth-connect permission the count is forced to 0, which empties both device
		// labels and disables the link row in refreshViews; the address array is stored either
		// way.
		bundle.putInt("settings_bluetooth_devices_count", pairedDevicesCount);
		bundle.putStringArray("settings_bluetooth_devices", settings.getPairedDevicesAddresses());

		// paired devices linked to cars
		ArrayList<LinkedBtDevice> vehicles = state.linkedBtDevices(requireActivity());
		// Counts only devices with a positive car id, e.g. car ids 4, 0 and 7 give a count of 2.
		int linkDevicesCount = 0;
		for (LinkedBtDevice vehicle : vehicles) {
			// check if there is a linked car id
			linkDevicesCount += vehicle.getCarId() > 0 ? 1 : 0;
		}

		bundle.putInt("settings_bluetooth_device_linked_count", linkDevicesCount);
		bundle.putParcelableArrayList("settings_bluetooth_device_linked_vehicle",  state.linkedBtDevices(requireActivity()));
		bundle.putInt("settings_number_of_min_matching_routes", settings.getMinMatchingRoutesForAutoStop());
		bundle.putInt("settings_delay_time_for_auto_save", settings.getAutoStopDelayInMinutes());
		bundle.putInt("settings_record_time_constraint", settings.getRecordTimeConstraint().getId());
		// Stored as a string, or null when no sound URI is set; refreshViews parses it back and
		// shows vibrate for null.
		bundle.putString("settings_recording_notification_sound", settings.getRecordingNotificationSoundUri() == null ? null : settings.getRecordingNotificationSoundUri().toString());
		
		refreshViews();
	}

	/**
	 * Both listeners receive the same checkedDeviceNames array instance, so any change one makes
	 * to it is visible to the other.
	 */
	public void showChooseDevicesDialog(String[] deviceNames, boolean[] checkedDeviceNames) {
		MultiChoiceListener listener = new MultiChoiceListener(checkedDeviceNames);
		DialogClickListener clickListener = new DialogClickListener(4, this, checkedDeviceNames);
		String title = requireActivity().getString(R.string.str_settings_auto_record_device_choose_title);

		DialogHelper.createMultiChoiceDialog(requireActivity(), title, deviceNames, checkedDeviceNames, listener, clickListener);
	}

	public void showLinkDeviceVehicleDialog(NameValuePairs carsById, ArrayList<LinkedBtDevice> vehicles) {
		// The request key equals the one registered in onCreateView, so the dialog's fragment
		// result is delivered to linkedDevicesListener.
		BaseActivity.showDialogFragment(this, LinkDeviceVehicleDialog.newInstance("linkedDevicesRequestKey", carsById, vehicles), "link_device_to_vehicle_dialog_fragment");
	}

	public void showNoPairedDevicesDialog() {
		String title = requireActivity().getString(R.string.str_settings_auto_record_device_choose_title);
		String message = requireActivity().getString(R.string.str_settings_auto_record_device_list_empty);
		DialogHelper.createConfirmItemDialog(requireActivity(), title, message, null, new ConfirmDialogListener(this, 1), requireActivity().getString(R.string.ok));
	}

	public void showNoLinkedDevicesDialog() {
		String title = requireActivity().getString(R.string.str_settings_auto_record_link_device_choose_title);
		String message = requireActivity().getString(R.string.str_settings_auto_record_link_device_list_empty);
		DialogHelper.createConfirmItemDialog(requireActivity(), title, message, null, new ConfirmDialogListener(this, 2), requireActivity().getString(R.string.ok));
	}

	public void showCantEnableBluetoothDialog() {
		// Device does not support Bluetooth
		String title = requireActivity().getString(R.string.str_settings_auto_record_bluetooth);
		String message = requireActivity().getString(R.string.str_settings_auto_record_bluetooth_missing);
		DialogHelper.createMessageDialog(requireActivity(), title, message, null, false , false, getString(R.string.ok), null);
	}

	public void showCantEnableAutoRecordingOnBluetoothDialog() {
		String title = requireActivity().getString(R.string.str_settings_auto_record_enable_bt_cant_title);
		String desc = requireActivity().getString(R.string.str_settings_auto_record_enable_bt_cant_desc);
		ConfirmDialogListener dialogListener = new ConfirmDialogListener(this, 3);
		// Unlike the plain Bluetooth-missing message, this dialog has a listener plus Permissions
		// and Cancel buttons, and clicks go to ConfirmDialogListener with argument 3.
		DialogHelper.createMessageDialog(requireActivity(), title, desc, dialogListener, true, false, getString(R.string.permissions), getString(R.string.cancel));
	}

	public void updateAutoRecordingOnBluetooth() {
		// Resets only the Bluetooth-trigger switch to the flag last stored by updateViews and
		// leaves every other view as it is.
		boolean autoRecordingBtEnabled = requireArguments().getBoolean("settings_auto_recording_bt_enabled", false);
		settingsViews.enableBtSwitch.setChecked(autoRecordingBtEnabled);
	}

	public void updateAutoRecordingOnCharger() {
		// Resets only the charger-trigger switch to its stored flag.
		boolean autoRecordingChEnabled = requireArguments().getBoolean("settings_auto_recording_ch_enabled", false);
		settingsViews.enableChSwitch.setChecked(autoRecordingChEnabled);
	}

	public void updateBluetooth() {
		// Resets only the Bluetooth switch to the adapter state stored by updateViews.
		boolean bluetoothEnabled = requireArguments().getBoolean("settings_bluetooth_enabled", false);
		settingsViews.bluetoothSwitch.setChecked(bluetoothEnabled);
	}

	/**
	 * Toggles auto recording on bluetooth; enabling it first asks for the missing permissions.
	 */
	public final void applyBluetoothAutoRecord() {
		// Redraws from the stored state first, so a switch already flipped by the tap is reset to
		// the stored value before the decision below.
		refreshViews();
		Bundle bundle = requireArguments();
		boolean autoRecordingBtEnabled = bundle.getBoolean("settings_auto_recording_bt_enabled", false);
		
		// The outcome depends on background-location permission and the current flag. Granted and
		// off requests Bluetooth-connect permission if needed, with callback argument 6. Granted
		// and on disables through the presenter using the stored device addresses. Not granted and
		// off starts the location request with the Bluetooth pair of launchers. Not granted and on
		// does nothing.
		if (PermissionUtils.hasBackgroundLocationPermission(getContext())) {
			if (!autoRecordingBtEnabled) {
				PermissionUtils.requestBluetoothConnectPermissionIfNeeded(getContext(), new AutoRecordCallback(this, 6), bluetoothConnectLauncher);
			} else {
				presenter.enableAutoRecordOnBluetooth(false, bundle.getStringArray("settings_bluetooth_devices"));
			}
		} else if (!autoRecordingBtEnabled) {
			PermissionUtils.requestBackgroundLocationPermission(this, bluetoothFineLocationLauncher, bluetoothBackgroundLocationLauncher);
		}
	}

	/**
	 * Toggles auto recording on charger; enabling it first asks for the missing permissions.
	 */
	public final void applyChargerAutoRecord() {
		// Same decision table as the Bluetooth path, except that notification permission with
		// callback argument 9 replaces Bluetooth-connect, and disabling passes no device list.
		refreshViews();
		boolean autoRecordingChEnabled = requireArguments().getBoolean("settings_auto_recording_ch_enabled", false);
		
		if (PermissionUtils.hasBackgroundLocationPermission(getContext())) {
			if (!autoRecordingChEnabled) {
				PermissionUtils.requestPostNotificationPermissionIfNeeded(getContext(), new AutoRecordCallback(this, 9), notificationPermissionLauncher);
			} else {
				presenter.enableAutoRecordOnCharger(false);
			}
		} else if (!autoRecordingChEnabled) {
			PermissionUtils.requestBackgroundLocationPermission(this, chargerFineLocationLauncher, chargerBackgroundLocationLauncher);
		}
	}

	// linked devices result listener
	public final AutoRecordCallback linkedDevicesListener = new AutoRecordCallback(this, 8);

	// similar routes listener
	public final AutoRecordCallback similarRoutesListener = new AutoRecordCallback(this, 11);

	// delay time listener
	public final AutoRecordCallback delayTimeListener = new AutoRecordCallback(this, 12);

	/**
	 * Starts an activity and routes its result to AutoRecordCallback with argument 13; like the
	 * other launchers, it is registered during construction.
	 */
	public final ActivityResultLauncher<Intent> overlayPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AutoRecordCallback(this, 13));

}
