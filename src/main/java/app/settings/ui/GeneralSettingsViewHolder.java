package app.settings.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Views of the general settings screen, looked up once in GeneralSettingsFragment.onCreateView.
 */
public final class GeneralSettingsViewHolder {
    public View unitsRow;
    public View currencyRow;
    public View languageRow;
    public View themeRow;
    public View notAssignedRow;
    public TextView unitsText;
    public TextView currencyText;
    public TextView languageText;
    public TextView themeText;
    public SwitchCompat notAssignedSwitch;
}
