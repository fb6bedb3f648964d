/*
 * Shows the trip settings screen and keeps its values in the fragment's arguments bundle. On first
 * creation the presenter is asked to load. updateViews writes a Settings object into the arguments
 * and calls restoreSettings, which fills the trip type label and the switches; after a recreation,
 * restoreSettings reads the same bundle directly. The default trip type row opens a two-choice
 * dialog, the work hours row navigates to the work hour screen, and TripSettingsClickListener
 * instances handle the toggle rows. The define-work-hours row is enabled only while the
 * use-work-hours setting is on.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import app.settings.ui.TripSettingsViews;
import app.chart.AutoRecordDialogAction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseFragment;

import app.data.Settings;

import app.model.TripType;

import navigation.CarsNavigation;

import app.presenter.SettingsView;
import app.presenter.TripSettingsPresenter;

import app.mapping.DialogHelper;

import app.settings.ui.TripSettingsClickListener;

public class TripSettingsFragment
        extends BaseFragment<TripSettingsPresenter>
        implements SettingsView, View.OnClickListener {

    /**
     * Null until onCreateView runs; restoreSettings and updateViews both dereference it.
     */
    public TripSettingsViews settingsViews;

    public static TripSettingsFragment newInstance(
            final String tag) {

        final TripSettingsFragment settingsFragment = new TripSettingsFragment();

        final Bundle args = new Bundle();

        args.putString("presenter_tag", tag);
        settingsFragment.setArguments(args);
        return settingsFragment;
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            // Offers only trip types 1 and 2, shown left then right.
            case R.id.id_settings_default_trip_type_la -> {
                final AutoRecordDialogAction owner = new AutoRecordDialogAction(3, this);
                final String title = getString(R.string.str_settings_default_trip_type);
                final String btnLeft = getString(TripType.get(1).getStringResourceId());
                final String btnRight = getString(TripType.get(2).getStringResourceId());
                // Stored ids map to list positions by subtracting 1, so id 1 selects position 0
                // and id 2 selects position 1. If updateViews has not stored the key yet, getInt
                // gives 0 and the index becomes -1.
                final int selectedIndex = requireArguments().getInt("settings_default_trip_type") - 1;
                DialogHelper.createSingleChoiceDialog(requireActivity(), title, new String[]{btnLeft, btnRight}, selectedIndex, owner);
            }
            // Navigates instead of opening a dialog; enableView may have disabled this row.
            case R.id.id_settings_define_work_hours_la -> CarsNavigation.navigateToWorkHourSettingsView(getBaseActivity());
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        screenName = "Trip Settings Fragment";

        final View view = inflater.inflate(R.layout.frg_settings_trip, container, false);

        requireActivity().setTitle(R.string.str_settings_trip_title);

        settingsViews = new TripSettingsViews();

        settingsViews.defaultTripTypeLayout = view.findViewById(R.id.id_settings_default_trip_type_la);
        settingsViews.useWorkHoursLayout = view.findViewById(R.id.id_settings_use_work_hours_la);
        settingsViews.defineWorkHoursLayout = view.findViewById(R.id.id_settings_define_work_hours_la);
        settingsViews.odoDecimalLayout = view.findViewById(R.id.id_settings_odo_decimal_la);
        settingsViews.lastTripLayout = view.findViewById(R.id.id_settings_last_trip_la);
        settingsViews.openTripEditorLayout = view.findViewById(R.id.id_settings_open_trip_editor_la);

        settingsViews.defaultTripTypeText = view.findViewById(R.id.id_settings_default_trip_type_txt);
        settingsViews.useWorkHoursSwitch = view.findViewById(R.id.id_settings_use_work_hours_switch);
        settingsViews.odoDecimalSwitch = view.findViewById(R.id.id_settings_odo_decimal_switch);
        settingsViews.lastTripSwitch = view.findViewById(R.id.id_settings_last_trip_switch);
        settingsViews.openTripEditorSwitch = view.findViewById(R.id.id_settings_open_trip_editor_switch);

        settingsViews.defaultTripTypeLayout.setOnClickListener(this);
        settingsViews.defineWorkHoursLayout.setOnClickListener(this);

        // Each listener gets a distinct number from 0 to 7, one for each layout row and one for
        // each switch.
        settingsViews.useWorkHoursLayout.setOnClickListener(new TripSettingsClickListener(this, 0));
        settingsViews.useWorkHoursSwitch.setOnClickListener(new TripSettingsClickListener(this, 1));

        settingsViews.odoDecimalLayout.setOnClickListener(new TripSettingsClickListener(this, 2));
        settingsViews.odoDecimalSwitch.setOnClickListener(new TripSettingsClickListener(this, 3));

        settingsViews.lastTripLayout.setOnClickListener(new TripSettingsClickListener(this, 4));
        settingsViews.lastTripSwitch.setOnClickListener(new TripSettingsClickListener(this, 5));

        settingsViews.openTripEditorLayout.setOnClickListener(new TripSettingsClickListener(this, 6));
        settingsViews.openTripEditorSwitch.setOnClickListener(new TripSettingsClickListener(this, 7));

        return view;
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);

        // A null state means a fresh creation, so the data must be loaded. Otherwise the arguments
        // already hold the last values from updateViews.
        if (savedInstanceState == null) {

            presenter.loadData();
        }
        else {

            restoreSettings();
        }
    }

    public final void restoreSettings() {

        final Bundle bundle = requireArguments();

        // The bundle stores the trip type id, not its text, so the id is turned back into a
        // TripType here to get the label.
        settingsViews.defaultTripTypeText.setText(getString(TripType.get(bundle.getInt("settings_default_trip_type")).getStringResourceId()));

        ((SwitchCompat) settingsViews.useWorkHoursSwitch).setChecked(bundle.getBoolean("settings_use_work_hours"));
        // The define-work-hours row is enabled exactly when the stored use-work-hours flag is
        // true. Missing booleans read as false, which also leaves the switches unchecked.
        enableView(settingsViews.defineWorkHoursLayout, bundle.getBoolean("settings_use_work_hours"));
        ((SwitchCompat) settingsViews.odoDecimalSwitch).setChecked(bundle.getBoolean("settings_use_decimal_in_odometer"));
        ((SwitchCompat) settingsViews.lastTripSwitch).setChecked(bundle.getBoolean("settings_use_last_trip"));
        ((SwitchCompat) settingsViews.openTripEditorSwitch).setChecked(bundle.getBoolean("settings_open_trip_editor"));
    }

    @Override
    public void updateViews(
            final Settings settings) {

        final Bundle bundle = requireArguments();

        // Only the type's id is stored; onClick turns it into a list position and restoreSettings
        // turns it into a TripType.
        bundle.putInt("settings_default_trip_type", settings.getDefaultTripType().getId());
        bundle.putBoolean("settings_use_work_hours", settings.getUseWorkHours());
        bundle.putBoolean("settings_use_decimal_in_odometer", settings.isUseDecimalOnOdometer());
        bundle.putBoolean("settings_use_last_trip", settings.getUseLastTrip());
        bundle.putBoolean("settings_open_trip_editor", settings.getOpenTripEditorAfterRecording());

        // Applies the enable state from the Settings object directly. restoreSettings below
        // applies the same value again from the bundle.
        enableView(settingsViews.defineWorkHoursLayout, settings.getUseWorkHours());

        restoreSettings();
    }
}
