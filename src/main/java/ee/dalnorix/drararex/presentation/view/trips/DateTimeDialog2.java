/*
 * Dialog fragment that lets the user pick either the date part or the time part of an instant,
 * starting from a given time or from now, with an optional lower bound. Date part 0 builds a date
 * picker with Cancel and Today buttons; any other value builds a time picker with Cancel and Now
 * buttons. The chosen instant is sent back as a fragment result under the caller's request key,
 * along with the date part. The pickerHandled flag makes the first handled click or picker
 * callback the only one that can deliver a result.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.widgets.NoDividerDatePickerDialog;

import java.util.Calendar;
import java.util.Date;

import app.format.FormatUtils;

import app.trip.ui.MinTimeTimePickerDialog;

public class DateTimeDialog2 extends DialogFragment implements DialogInterface.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Cleared in onCreate. It is set by the first button click or picker callback, and after that
     * onDateSet and onTimeSet return without delivering.
     */
    public boolean pickerHandled = false;

    private static final String KEY_DATE_PART = "key_date_part";
    private static final String KEY_TIME = "key_time";
    private static final String KEY_MIN_TIME = "key_min_time";
    private static final String KEY_REQUEST_KEY = "request_key";

    /**
     * A time of 0 means now, and a minTime of 0 or less means no lower bound.
     */
    public static DateTimeDialog2 newInstance(String requestKey, int datePart, long time, long minTime) {

        DateTimeDialog2 fragment = new DateTimeDialog2();
        Bundle args = new Bundle();
        args.putString(KEY_REQUEST_KEY, requestKey);
        args.putInt(KEY_DATE_PART, datePart);
        args.putLong(KEY_TIME, time);
        args.putLong(KEY_MIN_TIME, minTime);
        fragment.setArguments(args);
        return fragment;
    }

    public final void deliverResult(Calendar calendar) {
        Bundle result = new Bundle();
        // Echoes the requested date part, so the receiver knows which half of the instant changed.
        result.putInt(KEY_DATE_PART, requireArguments().getInt(KEY_DATE_PART));
        result.putLong(KEY_TIME, calendar.getTimeInMillis());
        getParentFragmentManager().setFragmentResult(
                requireArguments().getString(KEY_REQUEST_KEY),
                result
        );
    }

    public final Calendar getInitialCalendar() {
        Calendar calendar = Calendar.getInstance();
        long time = requireArguments().getLong(KEY_TIME);
        // Zero selects the current instant.
        Date date = time == 0 ? new Date() : new Date(time);
        calendar.setTime(date);
        return calendar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Set before the button checks, so a picker callback that follows this click does not also
        // deliver a result.
        pickerHandled = true;
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Cancel delivers no result.
            dismiss();
        }
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            dismiss();

            Calendar current = Calendar.getInstance();
            Calendar initial = getInitialCalendar();

            long minTime = requireArguments().getLong(KEY_MIN_TIME);
            // Only the picked half becomes the current value, and the other half stays as it was.
            // For example, in time mode with an initial time of 08:15 and a current time of 14:40,
            // the result is 14:40 on the initial day, with the seconds kept from the initial
            // value.
            if (requireArguments().getInt(KEY_DATE_PART) == 0) {
                initial.set(Calendar.YEAR, current.get(Calendar.YEAR));
                initial.set(Calendar.MONTH, current.get(Calendar.MONTH));
                initial.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
            } else {
                initial.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY));
                initial.set(Calendar.MINUTE, current.get(Calendar.MINUTE));
            }

            // An earlier result is replaced by minTime as a whole. For example, with minTime at
            // 10:00 and a current time of 09:30 on the same day, 10:00 is delivered.
            if (minTime > 0 && initial.getTimeInMillis() < minTime) {
                initial.setTimeInMillis(minTime);
            }

            deliverResult(initial);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the flag for each new creation of the fragment, so a recreated instance can
        // accept a fresh pick.
        pickerHandled = false;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar initial = getInitialCalendar();

        AlertDialog dialog;

        if (requireArguments().getInt(KEY_DATE_PART) == 0) {
            int year = initial.get(Calendar.YEAR);
            int month = initial.get(Calendar.MONTH);
            int day = initial.get(Calendar.DAY_OF_MONTH);
            long minTime = requireArguments().getLong(KEY_MIN_TIME, 0);
            NoDividerDatePickerDialog dateDialog = new NoDividerDatePickerDialog(getActivity(), this, year, month, day);
            dateDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), this);
            dateDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, getString(R.string.today), this);
            dialog = dateDialog;
            // The minimum date is applied only when a positive minTime was given.
            if (minTime > 0) {
                dateDialog.getDatePicker().setMinDate(FormatUtils.getDatePart(minTime, 0));
            }
        } else {
            int hour = initial.get(Calendar.HOUR_OF_DAY);
            int minute = initial.get(Calendar.MINUTE);
            long minTime = requireArguments().getLong(KEY_MIN_TIME, 0);
            AlertDialog timeDialog = new MinTimeTimePickerDialog(
                    this,
                    getActivity(),
                    this,
                    hour,
                    minute,
                    DateFormat.is24HourFormat(getActivity()),
                    minTime
            );
            timeDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), this);
            timeDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, getString(R.string.now), this);
            dialog = timeDialog;
        }

        // The animation style is set on the window's attributes before the dialog is returned.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        if (pickerHandled) {
            return;
        }
        pickerHandled = true;
        // Starts from the initial calendar, so its time of day is kept. The month is zero-based in
        // both DatePicker and Calendar, so it is copied as is.
        Calendar calendar = getInitialCalendar();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        deliverResult(calendar);
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        if (pickerHandled) {
            return;
        }
        pickerHandled = true;
        // Starts from the initial calendar, so its date, seconds and milliseconds are kept, and
        // only the hour and minute change.
        Calendar calendar = getInitialCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        deliverResult(calendar);
    }
}
