package app.trip.ui;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.presentation.view.trips.DateTimeDialog2;

import java.util.Calendar;

/**
 * Custom TimePickerDialog that allows setting a minimum time.
 * Prevents user from selecting a time earlier than the defined minimum.
 */
public final class MinTimeTimePickerDialog extends TimePickerDialog {

    public final DateTimeDialog2 dateTimeDialog;
    public final long minTimeMillis;

    /**
     * @param dateTimeDialog The parent dialog providing the calendar.
     * @param context Context for the dialog.
     * @param listener The listener for time set events.
     * @param hour Initial hour.
     * @param minute Initial minute.
     * @param is24HourView Whether to use 24-hour format.
     * @param minTimeMillis Minimum allowed time in milliseconds.
     */
    public MinTimeTimePickerDialog(DateTimeDialog2 dateTimeDialog,
                                   FragmentActivity context,
                                   DateTimeDialog2 listener,
                                   int hour,
                                   int minute,
                                   boolean is24HourView,
                                   long minTimeMillis) {
        // listener receives the chosen time. dateTimeDialog is kept separately for its calendar
        // and context.
        super(context, listener, hour, minute, is24HourView);
        this.dateTimeDialog = dateTimeDialog;
        this.minTimeMillis = minTimeMillis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clear the background of the title divider
        int dividerId = dateTimeDialog.requireContext().getResources()
                .getIdentifier("titleDivider", "id", "android");
        // getIdentifier returns 0 when the platform has no such id, so the divider may be absent.
        // The null check covers that case.
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setBackground(null);
        }
    }

    /**
     * Runs on every picker change. A selection earlier than minTimeMillis is snapped back to the
     * minimum's hour and minute.
     */
    @Override
    public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
        // Nothing to do if minTimeMillis is zero
        if (minTimeMillis == 0) return;

        // Only hour and minute are replaced. The date and the remaining fields come from
        // getInitialCalendar, so the comparison depends on that date.
        Calendar selected = dateTimeDialog.getInitialCalendar();
        selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selected.set(Calendar.MINUTE, minute);

        // If user-selected time is earlier than min, reset to min
        if (selected.getTimeInMillis() < minTimeMillis) {
            Calendar minCalendar = dateTimeDialog.getInitialCalendar();
            minCalendar.setTimeInMillis(minTimeMillis);
            // Only the minimum's hour and minute reach the picker.
            updateTime(minCalendar.get(Calendar.HOUR_OF_DAY), minCalendar.get(Calendar.MINUTE));
        }
    }
}
