package app.settings.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.List;

import app.mapping.DialogHelper;
import app.model.AppConfig;
import app.presenter.GeneralSettingsPresenter;
import app.velmetro.DialogClickListener;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;

/**
 * Clicks of the general settings rows that do not go through the fragment's onClick. Type 0 is
 * the theme row, 1 the not-assigned-mileage row and 2 its switch.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final GeneralSettingsFragment fragment;
    public final int type;

    public SettingsClickListener(GeneralSettingsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        GeneralSettingsFragment fragment = this.fragment;
        switch (this.type) {
            case 0: {
                // The offered themes, with the current default night mode preselected. The chosen
                // item goes to DialogClickListener type 6, which indexes the same list.
                List<AppConfig> themes = AppConfig.nightMode.getAll();
                String[] names = new String[themes.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = fragment.getString(themes.get(i).getValueStringId());
                }
                int checked = themes.indexOf(AppConfig.nightMode.get(AppCompatDelegate.getDefaultNightMode()));
                DialogHelper.createSingleChoiceDialog(fragment.requireActivity(), fragment.getString(R.string.str_settings_theme), names, checked, new DialogClickListener(6, fragment, themes));
                return;
            }
            case 1:
                // The row forwards to its switch, whose own listener saves the new state.
                fragment.settingsViews.notAssignedSwitch.performClick();
                return;
            default:
                ((GeneralSettingsPresenter) fragment.presenter).updateShowNotAssignedMileage(fragment.settingsViews.notAssignedSwitch.isChecked());
        }
    }
}
