/*
 * Shows the report settings screen and keeps its values in the fragment's arguments bundle, which
 * is the shared store for data loading, the views and the edit dialogs. On first creation
 * onViewStateRestored asks the presenter to load. updateViews, the SettingsView entry point,
 * copies a Settings object into the arguments and then calls restoreSettings, which pushes those
 * values into the text rows and switches. After a recreation the same restoreSettings call refills
 * the views straight from the arguments, without loading again. The three text rows open input
 * dialogs prefilled from the arguments, and each toggle row has its own listener object.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import app.expense.ui.ReportSettingsViews;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseFragment;

import app.data.Settings;

import app.settings.ui.InputDialogCallback;
import app.settings.ui.ReportSettingsClickListener;

import app.presenter.ReportSettingsPresenter;
import app.presenter.SettingsView;

import app.mapping.DialogHelper;

public class ReportSettingsFragment
        extends BaseFragment<ReportSettingsPresenter>
        implements SettingsView, View.OnClickListener {

    /**
     * Set in onCreateView and null before then, so restoreSettings and updateViews can only run
     * once the view exists.
     */
    public ReportSettingsViews settingsViews;

    /**
     * Only the presenter tag goes into the arguments here. Every settings key is added later by
     * updateViews, so until then reads from the bundle return defaults or null.
     */
    public static ReportSettingsFragment newInstance(
            final String tag) {

        final ReportSettingsFragment settingsFragment = new ReportSettingsFragment();

        final Bundle args = new Bundle();

        args.putString("presenter_tag", tag);
        settingsFragment.setArguments(args);
        return settingsFragment;
    }

    @Override
    public void onClick(final View view) {

        // The three branches below follow one pattern. Each builds an EditText prefilled from the
        // arguments and wraps it with this fragment in an InputDialogCallback that has its own
        // number. It then hands both to DialogHelper with the row's title and input type.
        final int viewId = view.getId();

        if (viewId == R.id.id_settings_driver_la) {

            final EditText input = new EditText(getActivity());
            final Bundle bundle = requireArguments();
            // Before updateViews has run, this key is absent and getString returns null, which
            // TextView treats as empty text.
            final String lbl_driver = bundle.getString("settings_lbl_driver");
            input.setText(lbl_driver);

            final InputDialogCallback owner = new InputDialogCallback(this, input, 1);

            final String body = getString(R.string.str_settings_driver_name);
            // Text input that capitalises each word and allows line breaks.
            DialogHelper.createInputDialog(requireActivity(), body,
                    input, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS |
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE, owner);
        }
        else if (viewId == R.id.id_settings_reimbursement_la) {

            final EditText input = new EditText(getActivity());
            final Bundle bundle = requireArguments();
            final String reimburse = bundle.getString("settings_reimburse");
            input.setText(reimburse);

            final InputDialogCallback owner = new InputDialogCallback(this, input, 2);

            final String body = getString(R.string.str_settings_reimbursement);
            // Number input that accepts a decimal point but no sign, since the signed flag is not
            // set. The prefill is empty when the stored amount was 0.
            DialogHelper.createInputDialog(requireActivity(), body,
                    input, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, owner);
        }
        else if (viewId == R.id.id_settings_benefit_la) {

            final EditText input = new EditText(getActivity());
            final Bundle bundle = requireArguments();
            final String benefit = bundle.getString("settings_benefit");
            input.setText(benefit);

            final InputDialogCallback owner = new InputDialogCallback(this, input, 0);

            final String body = getString(R.string.str_settings_benefit);
            // Same number input as the reimbursement row; only the callback number and the title
            // differ.
            DialogHelper.createInputDialog(requireActivity(), body,
                    input, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, owner);
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        screenName = "Report Settings Fragment";

        // attachToRoot is false because the fragment returns the view and the container adds it.
        final View view = inflater.inflate(R.layout.frg_settings_report, container, false);

        requireActivity().setTitle(R.string.str_title_report_settings);

        settingsViews = new ReportSettingsViews();

        settingsViews.driverLayout = view.findViewById(R.id.id_settings_driver_la);
        settingsViews.reimbursementLayout = view.findViewById(R.id.id_settings_reimbursement_la);
        settingsViews.benefitLayout = view.findViewById(R.id.id_settings_benefit_la);
        settingsViews.notesLayout = view.findViewById(R.id.id_settings_notes_la);
        settingsViews.privateAddressLayout = view.findViewById(R.id.settings_private_address_layout);
        settingsViews.pauseAddressesLayout = view.findViewById(R.id.settings_show_pause_addresses_layout);
        settingsViews.addressNameLayout = view.findViewById(R.id.id_settings_address_name_la);
        settingsViews.datetimeLayout = view.findViewById(R.id.id_settings_datetime_name_la);
        settingsViews.weekdayLayout = view.findViewById(R.id.id_settings_weekday_name_la);

        settingsViews.driverText = view.findViewById(R.id.id_settings_driver_txt);
        settingsViews.reimbursementText = view.findViewById(R.id.id_settings_reimbursement_txt);
        settingsViews.benefitText = view.findViewById(R.id.id_settings_benefit_txt);
        settingsViews.notesSwitch = view.findViewById(R.id.id_settings_notes_switch);
        settingsViews.privateAddressSwitch = view.findViewById(R.id.settings_private_address_switch);
        settingsViews.pauseAddressesSwitch = view.findViewById(R.id.settings_show_pause_addresses_switch);
        settingsViews.addressNameSwitch = view.findViewById(R.id.id_settings_address_name_switch);
        settingsViews.datetimeSwitch = view.findViewById(R.id.id_settings_datetime_name_switch);
        settingsViews.weekdaySwitch = view.findViewById(R.id.id_settings_weekday_name_switch);

        // Only the three text rows go to this fragment's onClick. Each toggle row and each switch
        // gets its own ReportSettingsClickListener instead.
        settingsViews.driverLayout.setOnClickListener(this);
        settingsViews.reimbursementLayout.setOnClickListener(this);
        settingsViews.benefitLayout.setOnClickListener(this);

        // Every listener below gets a distinct number from 0 to 11, so each layout row is told
        // apart from its switch as well as from the other settings.
        settingsViews.notesLayout.setOnClickListener(new ReportSettingsClickListener(this, 5));
        settingsViews.notesSwitch.setOnClickListener(new ReportSettingsClickListener(this, 8));

        settingsViews.privateAddressLayout.setOnClickListener(new ReportSettingsClickListener(this, 9));
        settingsViews.pauseAddressesLayout.setOnClickListener(new ReportSettingsClickListener(this, 10));
        settingsViews.privateAddressSwitch.setOnClickListener(new ReportSettingsClickListener(this, 11));
        settingsViews.pauseAddressesSwitch.setOnClickListener(new ReportSettingsClickListener(this, 0));

        settingsViews.addressNameLayout.setOnClickListener(new ReportSettingsClickListener(this, 1));
        settingsViews.addressNameSwitch.setOnClickListener(new ReportSettingsClickListener(this, 2));

        settingsViews.datetimeLayout.setOnClickListener(new ReportSettingsClickListener(this, 3));
        settingsViews.datetimeSwitch.setOnClickListener(new ReportSettingsClickListener(this, 4));

        settingsViews.weekdayLayout.setOnClickListener(new ReportSettingsClickListener(this, 6));
        settingsViews.weekdaySwitch.setOnClickListener(new ReportSettingsClickListener(this, 7));

        return view;
    }

    @Override
    public void onViewStateRestored(
            final Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);

        // A null state means a fresh creation, so the data has to be loaded. Otherwise the
        // arguments bundle, which stays with the fragment across recreation, already holds what
        // updateViews last wrote.
        if (savedInstanceState == null) {

            presenter.loadData();
        }
        else {

            restoreSettings();
        }
    }

    public final void restoreSettings() {

        final Bundle bundle = requireArguments();

        // The "" defaults keep these values non-null before updateViews has run, so the length()
        // calls below cannot throw.
        final String lbl_driver = bundle.getString("settings_lbl_driver", "");
        final String reimburse = bundle.getString("settings_reimburse", "");
        final String benefit = bundle.getString("settings_benefit", "");

        settingsViews.driverText.setText(lbl_driver.length() > 0 ? lbl_driver : "");
        settingsViews.reimbursementText.setText(reimburse.length() > 0 ? reimburse : "");
        // The switches are set after this line. A missing boolean key reads as false and leaves
        // its switch off, and each cast requires the layout to supply a SwitchCompat at that ID.
        settingsViews.benefitText.setText(benefit.length() > 0 ? benefit : "");

        ((SwitchCompat) settingsViews.notesSwitch).setChecked(bundle.getBoolean("settings_use_notes_on_report"));

        ((SwitchCompat) settingsViews.privateAddressSwitch).setChecked(bundle.getBoolean("settings_show_private_addresses"));
        ((SwitchCompat) settingsViews.pauseAddressesSwitch).setChecked(bundle.getBoolean("settings_show_pause_addresses_on_report"));

        ((SwitchCompat) settingsViews.addressNameSwitch).setChecked(bundle.getBoolean("settings_show_address_name_on_report"));
        ((SwitchCompat) settingsViews.datetimeSwitch).setChecked(bundle.getBoolean("settings_show_datetime_on_report"));
        ((SwitchCompat) settingsViews.weekdaySwitch).setChecked(bundle.getBoolean("settings_show_weekday_on_report"));
    }

    @Override
    public void updateViews(
            final Settings settings) {

        // Writes into the same arguments bundle that restoreSettings and onClick read, so the
        // stored values outlive a view recreation.
        final Bundle bundle = requireArguments();

        bundle.putString("settings_lbl_driver", settings.getDriver());

        // A stored amount of 0 becomes "", so the row and the dialog show nothing rather than a
        // zero. Any other amount is kept as the text String.valueOf gives; the benefit below is
        // handled the same way.
        bundle.putString("settings_reimburse", settings.getReimbursement() == 0 ? "" : String.valueOf(settings.getReimbursement()));

        bundle.putString("settings_benefit", settings.getFringeBenefit() == 0 ? "" : String.valueOf(settings.getFringeBenefit()));

        bundle.putBoolean("settings_use_notes_on_report", settings.getUseNotesOnReport());

        bundle.putBoolean("settings_show_private_addresses", settings.getShowPrivateAddressesOnReport());

        bundle.putBoolean("settings_show_address_name_on_report", settings.getShowAddressNameOnReport());
        bundle.putBoolean("settings_show_datetime_on_report", settings.getShowDateAndTimeOnReport());
        bundle.putBoolean("settings_show_weekday_on_report", settings.getShowWeekdayOnReport());

        bundle.putBoolean("settings_show_pause_addresses_on_report", settings.getShowPauseAddressesOnReport());

        // Pushes the values just stored into the views, the same path that is used after a
        // recreation.
        restoreSettings();
    }
}
