/*
 * Shows the top-level settings menu. Most rows navigate to a sub-screen through CarsNavigation,
 * the privacy policy row goes to the presenter, and the database row asks the presenter to change
 * the store. The current store name is kept in the arguments bundle under "settings_database". It
 * is set at creation and after each change, and onViewStateRestored copies it to the screen
 * together with the installed version name.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ee.dalnorix.drararex.DraraRexApp;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseFragment;

import app.settings.ui.SettingsViews;

import navigation.CarsNavigation;

import app.presenter.SettingsPresenter;

public class SettingsFragment extends BaseFragment<SettingsPresenter> implements View.OnClickListener {

    public SettingsViews settingsViews;

    public static SettingsFragment newInstance(final String tag) {

        final SettingsFragment settingsFragment = new SettingsFragment();

        final Bundle args = new Bundle();

        args.putString("presenter_tag", tag);
        // The store name is recorded at creation, so the label can be shown without asking the
        // presenter.
        args.putString("settings_database", databaseName());
        settingsFragment.setArguments(args);
        return settingsFragment;
    }

    /**
     * The store the mappers use, named as SettingsMapper names it.
     */
    public static String databaseName() {
        // A type of 0 gives "Memory" and any other value gives "Database".
        return DraraRexApp.getDbType() == 0 ? "Memory" : "Database";
    }

    /**
     * Switch cases on resource IDs raise the NonConstantResourceId lint warning, which this
     * annotation silences.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.id_settings_auto_record_la -> CarsNavigation.navigateToAutoRecordSettingsView(getBaseActivity());
            case R.id.id_settings_backup_la -> CarsNavigation.navigateToBackupSettingsView(getBaseActivity());
            // The database row is handed to the presenter instead of navigating, then names the new store.
            case R.id.id_settings_database_la -> {
                presenter.changeDatabase();
                // The name is read after changeDatabase returns, so it reflects whatever type that
                // call leaves in DraraRexApp. It goes both to the arguments, for later restores,
                // and to the label, for the screen now.
                requireArguments().putString("settings_database", databaseName());
                settingsViews.databaseText.setText(databaseName());
            }
            case R.id.id_settings_general_la -> CarsNavigation.navigateToGeneralSettingsView(getBaseActivity());
            case R.id.id_settings_privacy_policy_la -> presenter.showPrivacyPolicy(requireContext());
            case R.id.id_settings_report_la -> CarsNavigation.navigateToReportSettingsView(getBaseActivity());
            case R.id.id_settings_trip_la -> CarsNavigation.navigateToTripSettingsView(getBaseActivity());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        screenName = "Settings Fragment";

        final View view = inflater.inflate(R.layout.frg_settings, container, false);

        requireActivity().setTitle(R.string.str_title_settings);

        settingsViews = new SettingsViews();

        settingsViews.generalLayout = view.findViewById(R.id.id_settings_general_la);
        settingsViews.tripLayout = view.findViewById(R.id.id_settings_trip_la);
        settingsViews.autoRecordLayout = view.findViewById(R.id.id_settings_auto_record_la);
        settingsViews.reportLayout = view.findViewById(R.id.id_settings_report_la);
        settingsViews.backupLayout = view.findViewById(R.id.id_settings_backup_la);
        settingsViews.databaseLayout = view.findViewById(R.id.id_settings_database_la);
        settingsViews.privacyPolicyLayout = view.findViewById(R.id.id_settings_privacy_policy_la);

        settingsViews.appVersionText = view.findViewById(R.id.id_settings_app_ver_txt);
        settingsViews.databaseText = view.findViewById(R.id.id_settings_database_txt);

        // Every row, the database row included, is routed to onClick above, which picks the action
        // by view ID.
        settingsViews.generalLayout.setOnClickListener(this);
        settingsViews.tripLayout.setOnClickListener(this);
        settingsViews.autoRecordLayout.setOnClickListener(this);
        settingsViews.reportLayout.setOnClickListener(this);
        settingsViews.backupLayout.setOnClickListener(this);
        settingsViews.privacyPolicyLayout.setOnClickListener(this);

        settingsViews.databaseLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);

        // The label comes from the arguments rather than savedInstanceState, since the arguments
        // stay with the fragment across recreation.
        final Bundle bundle = requireArguments();
        // Written by newInstance and by a switch of the store.
        final String database = bundle.getString("settings_database", "");

        try {

            // A flags value of 0 asks for no extra package data, only the basic fields such as
            // versionName.
            final PackageInfo packageInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);

            settingsViews.appVersionText.setText(packageInfo.versionName);
        }
        catch (PackageManager.NameNotFoundException e) {

            // If the package is not found, the version label keeps its layout text and the
            // database label is still set below.
            e.printStackTrace();
        }

        settingsViews.databaseText.setText(database);
    }
}
