package app.settings.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.data.WeekSchedule;
import app.model.Weekday;
import app.presenter.WorkHourPresenter;

import ee.dalnorix.drararex.presentation.view.settings.WorkHourFragment;

/**
 * Takes the range confirmed in the work hour dialog ("key_week_day", "key_start_time",
 * "key_end_time", and the flags "key_apply_workdays" and "key_apply_weekend"), applies it to the
 * day, and to all workdays or the weekend when asked, and saves the schedule. The presenter shows
 * the saved schedule.
 */
public final class WorkHourRangeResultListener implements FragmentResultListener {
    public final WorkHourFragment fragment;

    public WorkHourRangeResultListener(WorkHourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        WeekSchedule workHours = this.fragment.workHours;
        long start = bundle.getLong("key_start_time");
        long end = bundle.getLong("key_end_time");
        if (bundle.getBoolean("key_apply_workdays")) {
            workHours.setRangeForWorkDays(start, end);
        }
        if (bundle.getBoolean("key_apply_weekend")) {
            workHours.setRangeForWeekend(start, end);
        }
        workHours.setRangeForDay(Weekday.get(bundle.getInt("key_week_day")), start, end);
        ((WorkHourPresenter) this.fragment.presenter).saveWorkHours(workHours);
    }
}
