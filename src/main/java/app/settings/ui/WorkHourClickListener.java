/*
 * Handles clicks on a work-hours row, with type picking the action. Type 0 opens the range dialog
 * for the row's weekday, prefilled with that day's current start and end, and asks for the result
 * under a fixed request key. Any other type sets the weekday's enabled flag to the checkbox's new
 * state and saves the fragment's whole schedule through its presenter.
 */
package app.settings.ui;

import android.view.View;
import android.widget.CheckBox;

import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.settings.WorkHourDialog;
import ee.dalnorix.drararex.presentation.view.settings.WorkHourFragment;

import app.data.TimeRange;
import app.model.Weekday;
import app.presenter.WorkHourPresenter;

public final class WorkHourClickListener implements View.OnClickListener {
    public final int type;
    public final WorkHourAdapter adapter;
    public final Weekday weekday;

    public WorkHourClickListener(WorkHourAdapter workHourAdapter, Weekday weekday, int type) {
        this.type = type;
        this.adapter = workHourAdapter;
        this.weekday = weekday;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WorkHourAdapter workHourAdapter = this.adapter;
                Weekday weekday = this.weekday;
                WorkHourFragment workHourFragment = workHourAdapter.openHolder.fragment;
                // Reads the fragment's schedule, not the adapter's copy, so the dialog starts from
                // the schedule the fragment holds.
                TimeRange rangeForDay = workHourFragment.workHours.getRangeForDay(weekday);
                BaseActivity.showDialogFragment(workHourFragment, WorkHourDialog.newInstance("workHourFragmentRangeRequestKey", weekday, rangeForDay.getStart(), rangeForDay.getEnd()), "work_hours_dialog_fragment");
                return;
            default:
                WorkHourAdapter workHourAdapter2 = this.adapter;
                // For this type, the clicked view must be the CheckBox; isChecked already reflects
                // the state after the click.
                boolean isChecked = ((CheckBox) view).isChecked();
                Weekday weekday2 = this.weekday;
                WorkHourFragment workHourFragment2 = workHourAdapter2.toggleHolder.fragment;
                workHourFragment2.workHours.setEnabled(weekday2, isChecked);
                ((WorkHourPresenter) workHourFragment2.presenter).saveWorkHours(workHourFragment2.workHours);
                return;
        }
    }
}
