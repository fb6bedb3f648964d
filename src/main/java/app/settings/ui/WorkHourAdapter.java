/*
 * Lists the seven weekdays as rows, starting from the schedule's first day of the week. Each row
 * shows an enabled checkbox, the day name and either a time range or "-". Tapping a row opens the
 * range dialog through openHolder's fragment, and tapping the checkbox toggles the day through
 * toggleHolder's fragment. setWorkHours swaps in a new schedule and redraws every row.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ee.dalnorix.drararex.R;

import app.data.TimeRange;
import app.data.WeekSchedule;
import app.format.FormatUtils;
import app.model.Weekday;

public final class WorkHourAdapter extends RecyclerView.Adapter<WorkHourViewHolder> {
    public final FragmentActivity activity;
    public final WorkHourFragmentHolder openHolder;
    public final WorkHourFragmentHolder toggleHolder;
    /**
     * Read once from the first schedule; schedules passed later to setWorkHours do not change the
     * order of the rows.
     */
    public final int firstDayOfWeek;
    public WeekSchedule workHours;

    public WorkHourAdapter(FragmentActivity fragmentActivity, WeekSchedule weekSchedule, WorkHourFragmentHolder workHourFragmentHolder, WorkHourFragmentHolder workHourFragmentHolder2) {
        this.activity = fragmentActivity;
        this.workHours = weekSchedule;
        this.openHolder = workHourFragmentHolder;
        this.toggleHolder = workHourFragmentHolder2;
        this.firstDayOfWeek = weekSchedule.getFirstDayOfWeek();
    }

    @Override
    public int getItemCount() {
        // One row per weekday, whatever the schedule holds.
        return 7;
    }

    @Override
    public void onBindViewHolder(WorkHourViewHolder holder, int position) {
        // Day numbers run from 1 to 7 and wrap past 7 back to 1
        int dayNumber = (position + firstDayOfWeek - 1) % 7 + 1;
        // With firstDayOfWeek 2, position 5 gives day 7 and position 6 wraps to day 1. With 1,
        // positions 0 to 6 give days 1 to 7.
        Weekday weekday = Weekday.get(dayNumber);
        TimeRange rangeForDay = workHours.getRangeForDay(weekday);
        holder.enabledCheckBox.setChecked(rangeForDay.isEnabled());
        String dayName = activity.getString(weekday.getStringResourceId());
        holder.dayText.setText(dayName);
        // With a range, the resource string's format receives the formatted start and end times;
        // without one, the row shows "-".
        String rangeLabel = rangeForDay.hasRange()
                ? String.format(activity.getString(R.string.str_settings_define_work_hours_range),
                FormatUtils.formatTimeInstance(rangeForDay.getStart()),
                FormatUtils.formatTimeInstance(rangeForDay.getEnd()))
                : "-";
        TextView rangeView = holder.rangeText;
        rangeView.setText(rangeLabel);
        // The range text looks active only when the day both has a range and is enabled.
        rangeView.setEnabled(rangeForDay.hasRange() && rangeForDay.isEnabled());
        // New listeners are made on every bind, so a recycled row's clicks always refer to the
        // weekday it shows now.
        WorkHourClickListener openListener = new WorkHourClickListener(this, weekday, 0);
        holder.dayLayout.setOnClickListener(openListener);
        WorkHourClickListener toggleListener = new WorkHourClickListener(this, weekday, 1);
        holder.enabledCheckBox.setOnClickListener(toggleListener);
    }

    @Override
    public WorkHourViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new WorkHourViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frg_workhours_list_item, viewGroup, false));
    }

    /**
     * Redraws all seven rows, since a new schedule can change any day.
     */
    public void setWorkHours(WeekSchedule weekSchedule) {
        workHours = weekSchedule;
        notifyDataSetChanged();
    }
}
