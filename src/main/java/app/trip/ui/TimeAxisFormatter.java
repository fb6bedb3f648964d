package app.trip.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteGraphFragment;

import app.data.RouteSummary;

import java.util.Date;
import java.util.List;

/**
 * Gives x-axis labels for the route graph. The value is read as an index into the route's time
 * shifts and shown as a clock time.
 */
public final class TimeAxisFormatter extends ValueFormatter {
    public final RouteSummary route;
    public final TripRouteGraphFragment fragment;

    public TimeAxisFormatter(RouteSummary route, TripRouteGraphFragment fragment) {
        super();
        this.route = route;
        this.fragment = fragment;
    }

    /**
     * Formats a value as the time of the route at that index of its time shifts.
     *
     * @param v the value to be formatted
     * @return formatted time as string
     */
    @Override
    public String getFormattedValue(float v) {
        List<RecordEvent> events = route.getEvents();
        int index = 0;
        // Requires at least one event; the first event's time is the base that every shift is
        // added to.
        long startTime = events.get(0).getTime();
        Date date = fragment.date;
        List<Integer> timeShifts = route.getMetadata().getTimeShifts();
        // negative values use the first shift, values past the end use the last one
        if (!(v < 0.0F)) {
            // The cast truncates, so 2.7 reads shift 2.
            index = (int) v;
            if (index >= route.getMetadata().getTimeShifts().size()) {
                index = route.getMetadata().getTimeShifts().size() - 1;
            }
        }
        // Shifts count seconds: a shift of 90 gives startTime + 90000 ms. The fragment's own Date
        // is overwritten, not copied.
        date.setTime(startTime + timeShifts.get(index).intValue() * 1000);
        return fragment.timeFormat.format(fragment.date);
    }
}
