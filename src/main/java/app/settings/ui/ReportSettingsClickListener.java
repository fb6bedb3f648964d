/*
 * One listener class serves every switch row of the report settings screen, and type picks the
 * action. A row click calls performClick on its switch, which toggles the switch and fires that
 * switch's own listener, so each setting is saved in one place only. A switch click runs after the
 * toggle, so isChecked already gives the new state that goes to the presenter.
 */
package app.settings.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.presenter.ReportSettingsPresenter;

import ee.dalnorix.drararex.presentation.view.settings.ReportSettingsFragment;

/**
 * Switch rows of the report settings screen. A row click forwards to its switch (types 1, 3, 5, 6,
 * 9 and 10); a switch click saves the switch's new state (types 0, 2, 4, 7, 8 and 11).
 */
public final class ReportSettingsClickListener implements View.OnClickListener {
    public final ReportSettingsFragment fragment;
    public final int type;

    public ReportSettingsClickListener(ReportSettingsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        ReportSettingsFragment fragment = this.fragment;
        // The cast fails if the fragment holds a presenter of another type; it runs for every
        // type, even the forwarding ones that do not use it.
        ReportSettingsPresenter presenter = (ReportSettingsPresenter) fragment.presenter;
        switch (this.type) {
            case 0:
                // Type 0 is the switch reached by row type 10.
                presenter.updateShowPauseAddressesOnReport(((SwitchCompat) fragment.settingsViews.pauseAddressesSwitch).isChecked());
                return;
            case 1:
                fragment.settingsViews.addressNameSwitch.performClick();
                return;
            case 2:
                presenter.updateShowAddressNameOnReport(((SwitchCompat) fragment.settingsViews.addressNameSwitch).isChecked());
                return;
            case 3:
                fragment.settingsViews.datetimeSwitch.performClick();
                return;
            case 4:
                presenter.updateShowDatetimeOnReport(((SwitchCompat) fragment.settingsViews.datetimeSwitch).isChecked());
                return;
            // Row types and their switch types are not neighbours: 5 goes with 8, 6 with 7, 9 with
            // 11 and 10 with 0.
            case 5:
                fragment.settingsViews.notesSwitch.performClick();
                return;
            case 6:
                fragment.settingsViews.weekdaySwitch.performClick();
                return;
            case 7:
                presenter.updateShowWeekdayOnReport(((SwitchCompat) fragment.settingsViews.weekdaySwitch).isChecked());
                return;
            case 8:
                presenter.updateUseNotesOnReport(((SwitchCompat) fragment.settingsViews.notesSwitch).isChecked());
                return;
            case 9:
                fragment.settingsViews.privateAddressSwitch.performClick();
                return;
            case 10:
                fragment.settingsViews.pauseAddressesSwitch.performClick();
                return;
            // Any type other than 0 to 10 lands here, including 11, and saves the private address
            // switch state.
            default:
                presenter.updateShowPrivateAddressOnReport(((SwitchCompat) fragment.settingsViews.privateAddressSwitch).isChecked());
        }
    }
}
