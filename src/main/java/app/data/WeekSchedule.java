/*
 * Per-weekday time-of-day windows with an enabled flag, stored as a TimeRange keyed by weekday id
 * and saved to or loaded from a JSON array. Times are millisecond values built by hourToMillis on
 * a cleared Calendar, so only the time-of-day part is meaningful. A new schedule sets 8:00 to
 * 17:00 for the weekday ids from Monday's to Friday's, while the weekend days stay unset.
 * isInRange checks a timestamp's time of day against the range for its weekday.
 */
package app.data;

import android.util.SparseArray;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.format.FormatUtils;
import app.model.Weekday;

/**
 * Weekly schedule holding one TimeRange per weekday id. Days with no stored range count as an empty
 * range starting at defaultStart.
 */
public final class WeekSchedule {

    public final SparseArray<TimeRange> dayRanges;
    /**
     * This calendar is shared, so hourToMillis is synchronized because it clears and resets it.
     */
    public final Calendar calendar = Calendar.getInstance();
    public final long defaultStart;

    public WeekSchedule() {
        defaultStart = hourToMillis(8);
        final long defaultEnd = hourToMillis(17);
        dayRanges = new SparseArray<>();
        setRangeForWorkDays(defaultStart, defaultEnd);
    }

    public static WeekSchedule fromJson(final String json) {
        final WeekSchedule s = new WeekSchedule();
        // An empty string returns the defaults, but a null string throws.
        if (!json.isEmpty()) {
            try {
                final JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    final JSONObject o = a.getJSONObject(i);
                    final JSONObject r = o.getJSONObject("range");
                    final Weekday d = Weekday.get(o.getInt("weekday"));
                    // Entries from the JSON overwrite the defaults, and days absent from it keep
                    // theirs. A malformed entry stops parsing there: earlier entries are kept, and
                    // the partly filled schedule is returned.
                    s.setRangeForDay(d, r.getLong("start"), r.getLong("end"));
                    s.setEnabled(d, r.getBoolean("enabled"));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    public final synchronized long hourToMillis(int hour) {
        // Clearing drops the current date, so the result is that hour on the calendar's epoch day
        // in its default time zone, not a plain count of hours.
        calendar.clear();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }

    public int getFirstDayOfWeek() {
        return calendar.getFirstDayOfWeek();
    }

    public TimeRange getRangeForDay(final Weekday day) {
        if (dayRanges.indexOfKey(day.getId()) >= 0)
            return dayRanges.get(day.getId());
        // A new object is built on each call, so changing it does not change the schedule.
        return new TimeRange(defaultStart, defaultStart);
    }

    public boolean isDayEnabled(final long time) {
        Weekday weekDay = Weekday.get(FormatUtils.getDayOfWeek(time));
        return getRangeForDay(weekDay).isEnabled();
    }

    public boolean isInRange(final long time) {
        final Weekday weekday = Weekday.get(FormatUtils.getDayOfWeek((time)));
        final TimeRange range = getRangeForDay(weekday);
        final long justOneDay = FormatUtils.getHourAndMinutePart(time);
        // Both ends of the range are inclusive, so a time exactly at the start or end still
        // counts.
        return range.isEnabled() && range.hasRange() && range.start <= justOneDay && range.end >= justOneDay;
    }

    public void setEnabled(final Weekday day, final boolean enable) {
        TimeRange range = dayRanges.get(day.getId());
        if (range == null) {
            // A day first touched here is stored with an empty range, so a later setRangeForDay
            // updates it in place and keeps this flag.
            range = new TimeRange(defaultStart, defaultStart);
            range.enabled = enable;
            dayRanges.put(day.getId(), range);
        } else
            range.enabled = enable;
    }

    public void setRangeForDay(final Weekday day, final long start, final long end) {
        TimeRange range = dayRanges.get(day.getId());
        if (range == null)
            dayRanges.put(day.getId(), new TimeRange(start, end));
        else {
            // An existing range is updated in place, keeping its enabled flag.
            range.start = start;
            range.end = end;
        }
    }

    public void setRangeForWeekend(final long start, final long end) {
        setRangeForDay(Weekday.SATURDAY, start, end);
        setRangeForDay(Weekday.SUNDAY, start, end);
    }

    public void setRangeForWorkDays(final long start, final long end) {
        // This relies on the weekday ids from Monday's to Friday's being consecutive.
        for (int i = Weekday.MONDAY.getId(); i <= Weekday.FRIDAY.getId(); ++i) {
            setRangeForDay(Weekday.get(i), start, end);
        }
    }

    public String toJson() {
        final JSONArray a = new JSONArray();
        final int size = dayRanges.size();
        try {
            for (int i = 0; i < size; i++) {
                // Keys are written as weekday ids, which fromJson maps back through Weekday.get.
                final JSONObject weekDay = new JSONObject().put("weekday", dayRanges.keyAt(i));
                final TimeRange range = dayRanges.valueAt(i);
                a.put(weekDay.put("range", new JSONObject()
                        .put("start", range.start)
                        .put("end", range.end)
                        .put("enabled", range.enabled)));
            }
            return a.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSON error an empty string is returned, which fromJson turns back into the default
        // schedule.
        return "";
    }

}
