/*
 * Groups trips into buckets keyed by the start of their day, week, month or year, then sorts the
 * trips inside each bucket and the bucket keys. groupByPeriod does the bucketing after an optional
 * filter, and getGroupedTrips runs it under a shared static lock and wraps the sorted result in
 * EntityDates.
 */
package app.trip.calc;

import app.data.EntityDates;
import app.data.Trip;
import app.format.FormatUtils;
import app.model.PeriodUnit;
import app.model.TripType;
import app.trips.OrderComparator;
import app.usecase2.EntityFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TripGrouping {

    public static final Object LOCK = new Object();

    public static androidx.collection.LongSparseArray groupByPeriod(final List trips, final PeriodUnit period, final EntityFilter tripFilter) {
        // period key -> trips of that period
        androidx.collection.LongSparseArray groups = new androidx.collection.LongSparseArray();

        for (Trip trip : (List<Trip>)trips) {
            // A null filter includes every trip.
            if (tripFilter != null && !tripFilter.includeIn(trip))
                continue;

            // Trips of type NOTASSIGNED are placed by their end time, all others by their start
            // time.
            long time = trip.getType() == TripType.NOTASSIGNED ? trip.getTimeEnd() : trip.getTimeStart();
            long periodTimestamp;
            // The period is chosen by the enum's ordinal, so reordering the PeriodUnit constants
            // changes the grouping; any other ordinal falls back to days.
            switch (period.ordinal()) {
                case 0:
                    periodTimestamp = FormatUtils.getDatePart(time, 0);
                    break;
                case 1:
                    periodTimestamp = FormatUtils.getWeekPart(time, 0);
                    break;
                case 2:
                    periodTimestamp = FormatUtils.getMonthPart(time, 0);
                    break;
                case 3:
                    periodTimestamp = FormatUtils.getYearPart(time, 0);
                    break;

                default:
                    periodTimestamp = FormatUtils.getDatePart(time, 0);
            }
            // The first trip of a period creates that period's list.
            if (groups.get(periodTimestamp) == null){
                groups.put(periodTimestamp, new ArrayList<Trip>());
            }
            ((List) groups.get(periodTimestamp)).add(trip);
        }

        return groups;
    }

    public static EntityDates getGroupedTrips(List<Trip> trips, PeriodUnit periodGroup, EntityFilter tripFilter) {
        // All calls share one static lock, so concurrent groupings run one at a time.
        synchronized (LOCK) {
            androidx.collection.LongSparseArray groups = groupByPeriod(trips, periodGroup, tripFilter);

            // sort each group individually
            for (int i = 0; i < groups.size(); i++) {
                // Uses the trips' natural ordering.
                Collections.sort((List<Trip>)groups.valueAt(i));
            }

            // setup list of period keys and sort it
            final int count = groups.size();
            final ArrayList<Long> dates = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                dates.add(groups.keyAt(i));
            }
            // LongSparseArray keeps its keys ascending; this separate list is ordered by
            // OrderComparator instead.
            Collections.sort(dates, new OrderComparator(5));
            return new EntityDates(groups, dates);
        }
    }
}
