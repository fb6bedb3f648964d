/*
 * Shows the general settings (distance unit, currency, language, theme, and whether to show
 * not-assigned mileage) and opens dialogs to edit them. The fragment's arguments bundle caches the
 * current values: updateViews copies a Settings object into it, and refreshSettingValues copies it
 * back into the text views. onViewStateRestored asks the presenter to load data on a fresh start,
 * but reuses the saved arguments after recreation. Dialog results go to SingleChoiceCallback,
 * DialogClickListener or SettingsClickListener, each picked by an integer code.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import app.data.Settings;
import app.velmetro.DialogClickListener;
import app.mapping.DialogHelper;
import app.model.AppConfig;
import app.model.DistanceUnit;
import app.presenter.GeneralSettingsPresenter;
import app.presenter.SettingsView;
import app.settings.ui.GeneralSettingsViewHolder;
import app.settings.ui.SettingsClickListener;
import app.settings.ui.SingleChoiceCallback;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseFragment;

public class GeneralSettingsFragment extends BaseFragment<GeneralSettingsPresenter> implements SettingsView, View.OnClickListener {
    /**
     * Filled in onCreateView; null before then.
     */
    public GeneralSettingsViewHolder settingsViews;

    public static GeneralSettingsFragment newInstance(String presenterTag) {
        GeneralSettingsFragment generalSettingsFragment = new GeneralSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("presenter_tag", presenterTag);
        generalSettingsFragment.setArguments(bundle);
        return generalSettingsFragment;
    }

    /**
     * Needs settingsViews built and the arguments filled. A missing unit key reads as 0, so
     * DistanceUnit.get(0) is used, and a missing currency or language shows as empty text.
     */
    public final void refreshSettingValues() {
        DistanceUnit distanceUnit = DistanceUnit.get(requireArguments().getInt("settings_distance_unit"));
        String unitText = getString(distanceUnit.getAbbrStringResourceId());
        String currency = requireArguments().getString("settings_currency", "");
        String language = requireArguments().getString("settings_language", "");
        boolean showNotAssigned = requireArguments().getBoolean("settings_show_not_assigned_mileage");
        this.settingsViews.unitsText.setText(unitText);
        this.settingsViews.currencyText.setText(currency.isEmpty() ? "" : currency);
        this.settingsViews.languageText.setText(language);
        // The theme is not cached in the arguments; it is read live from AppCompatDelegate's
        // default night mode and mapped through AppConfig.nightMode.
        this.settingsViews.themeText.setText(getString(AppConfig.nightMode.get(AppCompatDelegate.getDefaultNightMode()).getValueStringId()));
        this.settingsViews.notAssignedSwitch.setChecked(showNotAssigned);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Offers DistanceUnit 0 and 1 in that order and passes the stored unit id as the checked
        // index, so a stored id of 1 checks the second entry.
        if (v.getId() == R.id.id_settings_units_la) {
            String title = getString(R.string.str_settings_distance_unit);
            String firstUnit = getString(DistanceUnit.get(0).getStringResourceId());
            String secondUnit = getString(DistanceUnit.get(1).getStringResourceId());
            DialogHelper.createSingleChoiceDialog(requireActivity(), title, new String[]{firstUnit, secondUnit}, requireArguments().getInt("settings_distance_unit"), new SingleChoiceCallback(this, 0));
            return;
        }
        // The EditText is given both to the dialog and to DialogClickListener code 5, so the
        // listener can read the typed symbol when the user confirms.
        if (v.getId() == R.id.id_settings_currency_la) {
            EditText editText = new EditText(getActivity());
            editText.setText(requireArguments().getString("settings_currency"));
            DialogHelper.createInputDialog(requireActivity(), getString(R.string.str_settings_currency), editText, 135169, new DialogClickListener(5, this, editText));
            return;
        }
        // Searches the stored language list for the current name. For ["English", "Eesti"] with
        // current "Eesti", selected becomes 1; with no match, selected stays -1 and that is passed
        // to the dialog.
        if (v.getId() == R.id.id_settings_language_la) {
            String title = getString(R.string.str_settings_language);
            String currentLanugage = requireArguments().getString("settings_language");
            String[] languages = requireArguments().getStringArray("settings_languages");
            int length = languages.length;
            int selected = -1;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                if (currentLanugage.equals(languages[index])) {
                    selected = index;
                    break;
                }
                index++;
            }
            // Code 1 tells SingleChoiceCallback this is a language choice rather than a unit
            // choice.
            DialogHelper.createSingleChoiceDialog(requireActivity(), title, languages, selected, new SingleChoiceCallback(this, 1));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.screenName = "General Settings Fragment";
        View viewInflate = inflater.inflate(R.layout.frg_settings_general, container, false);
        requireActivity().setTitle(R.string.str_settings_general_title);
        this.settingsViews = new GeneralSettingsViewHolder();
        this.settingsViews.unitsRow = viewInflate.findViewById(R.id.id_settings_units_la);
        this.settingsViews.currencyRow = viewInflate.findViewById(R.id.id_settings_currency_la);
        this.settingsViews.languageRow = viewInflate.findViewById(R.id.id_settings_language_la);
        this.settingsViews.themeRow = viewInflate.findViewById(R.id.id_settings_theme_la);
        this.settingsViews.notAssignedRow = viewInflate.findViewById(R.id.id_settings_notassigned_la);
        this.settingsViews.unitsText = (TextView) viewInflate.findViewById(R.id.id_settings_units_txt);
        this.settingsViews.currencyText = (TextView) viewInflate.findViewById(R.id.id_settings_currency_txt);
        this.settingsViews.languageText = (TextView) viewInflate.findViewById(R.id.id_settings_language_txt);
        this.settingsViews.themeText = (TextView) viewInflate.findViewById(R.id.id_settings_theme_txt);
        this.settingsViews.notAssignedSwitch = (SwitchCompat) viewInflate.findViewById(R.id.id_settings_notassigned_switch);
        this.settingsViews.unitsRow.setOnClickListener(this);
        this.settingsViews.currencyRow.setOnClickListener(this);
        this.settingsViews.languageRow.setOnClickListener(this);
        // The theme row, the not-assigned row and its switch bypass onClick and use
        // SettingsClickListener codes 0, 1 and 2.
        this.settingsViews.themeRow.setOnClickListener(new SettingsClickListener(this, 0));
        this.settingsViews.notAssignedRow.setOnClickListener(new SettingsClickListener(this, 1));
        this.settingsViews.notAssignedSwitch.setOnClickListener(new SettingsClickListener(this, 2));
        return viewInflate;
    }

    /**
     * Writes the new values into the arguments before recreating the activity, so the recreated
     * fragment has a saved state and shows them through refreshSettingValues without reloading.
     */
    public void onLanguageChanged(Settings settings) {
        updateViews(settings);
        requireActivity().recreate();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // savedInstanceState is null only on first creation, when the arguments do not yet hold
        // settings.
        if (savedInstanceState == null) {
            this.presenter.loadData();
        } else {
            refreshSettingValues();
        }
    }

    /**
     * Caches each setting in the arguments and then redraws; the full language name list is stored
     * for the language dialog.
     */
    @Override // app.presenter.SettingsView
    public void updateViews(Settings settings) {
        requireArguments().putInt("settings_distance_unit", settings.getDistanceUnit().getId());
        requireArguments().putString("settings_currency", settings.getCurrencySymbol());
        requireArguments().putString("settings_language", settings.getLanguage().getLanguageName());
        requireArguments().putStringArray("settings_languages", settings.getLanguage().getLanguageNames());
        requireArguments().putBoolean("settings_show_not_assigned_mileage", settings.getShowNotAssignedMileage());
        refreshSettingValues();
    }
}
