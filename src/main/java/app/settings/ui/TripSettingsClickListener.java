package app.settings.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.presenter.TripSettingsPresenter;

import ee.dalnorix.drararex.presentation.view.settings.TripSettingsFragment;

/**
 * Switch rows of the trip settings screen. Even types are row clicks, which forward to the row's
 * switch; odd types are switch clicks, which save the switch's new state: 1 use work hours, 3
 * decimals in odometer, 5 use last trip, 7 open the trip editor after recording.
 */
public final class TripSettingsClickListener implements View.OnClickListener {
    public final TripSettingsFragment fragment;
    public final int type;

    public TripSettingsClickListener(TripSettingsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        TripSettingsFragment fragment = this.fragment;
        TripSettingsPresenter presenter = (TripSettingsPresenter) fragment.presenter;
        switch (this.type) {
            case 0:
                fragment.settingsViews.useWorkHoursSwitch.performClick();
                return;
            case 1:
                presenter.updateUseWorkHours(((SwitchCompat) fragment.settingsViews.useWorkHoursSwitch).isChecked());
                return;
            case 2:
                fragment.settingsViews.odoDecimalSwitch.performClick();
                return;
            case 3:
                presenter.updateUseDecimalInOdometer(((SwitchCompat) fragment.settingsViews.odoDecimalSwitch).isChecked());
                return;
            case 4:
                fragment.settingsViews.lastTripSwitch.performClick();
                return;
            case 5:
                presenter.updateUseLastTrip(((SwitchCompat) fragment.settingsViews.lastTripSwitch).isChecked());
                return;
            case 6:
                fragment.settingsViews.openTripEditorSwitch.performClick();
                return;
            default:
                presenter.updateOpenTripEditor(((SwitchCompat) fragment.settingsViews.openTripEditorSwitch).isChecked());
        }
    }
}
