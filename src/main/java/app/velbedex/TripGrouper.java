/*
 * Groups fill-ups into periods and orders them for display. groupByPeriod skips fill-ups the
 * filter rejects, attaches each remaining fill-up's statistics, and buckets it under a week,
 * month, year or day number derived from its time. getGroupedTrips runs that under a shared lock,
 * sorts every bucket and the period keys, and returns both as EntityDates.
 */
package app.velbedex;

import android.util.SparseArray;

import app.data.ConsumptionStats;
import app.data.EntityDates;
import app.data.Fillup;
import app.format.FormatUtils;
import app.model.PeriodUnit;
import app.trips.OrderComparator;
import app.usecase2.TripFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TripGrouper {

    /**
     * Shared by all callers; only getGroupedTrips takes it, so calling groupByPeriod directly runs
     * unsynchronized.
     */
    public static final Object LOCK = new Object();

    /**
     * A null filter includes every fill-up.
     */
    public static androidx.collection.LongSparseArray groupByPeriod(List<Fillup> fillingsList, SparseArray<ConsumptionStats> calculations, PeriodUnit periodUnit, TripFilter filterFunction) {
        androidx.collection.LongSparseArray result = new androidx.collection.LongSparseArray();

        for (Fillup filling : fillingsList) {
            if (filterFunction != null && !filterFunction.includeIn(filling)) {
                continue;
            }

            // This mutates the input Fillup; an id missing from calculations yields null, so its
            // calculation is cleared.
            filling.setCalculation((ConsumptionStats) calculations.get(filling.getId()));
            long time = filling.getTime();
            long periodNumber;
            // Ordinals 1..3 select week, month and year grouping; anything else groups by day
            switch (periodUnit.ordinal()) {
                case 1:
                    periodNumber = FormatUtils.getWeekPart(time, 0);
                    break;
                case 2:
                    periodNumber = FormatUtils.getMonthPart(time, 0);
                    break;
                case 3:
                    periodNumber = FormatUtils.getYearPart(time, 0);
                    break;
                default:
                    periodNumber = FormatUtils.getDatePart(time, 0);
            }

            // Buckets are created on first use; within a bucket fill-ups keep input order until
            // getGroupedTrips sorts them.
            if (result.get(periodNumber) == null) {
                result.put(periodNumber, new ArrayList());
            }

            ((List) result.get(periodNumber)).add(filling);
        }

        return result;
    }

    public static EntityDates getGroupedTrips(List<Fillup> fillingsList, SparseArray<ConsumptionStats> calculations, PeriodUnit periodUnit, TripFilter filterFunction) {
        synchronized(LOCK) {
            androidx.collection.LongSparseArray entityGroups = groupByPeriod(fillingsList, calculations, periodUnit, filterFunction);


            for(int i = 0; i < entityGroups.size(); ++i) {
                // Each bucket is sorted by Fillup's natural ordering.
                Collections.sort((List)entityGroups.valueAt(i));
            }

            // LongSparseArray returns keys in ascending order, so they are copied out before being
            // sorted into display order.
            List<Long> entityKeys = new ArrayList(entityGroups.size());
            int i = 0;

            for(int groupsSize = entityGroups.size(); i < groupsSize; ++i) {
                entityKeys.add(entityGroups.keyAt(i));
            }

            // Period keys are ordered by OrderComparator (newest first) and kept apart from the
            // group map.
            Collections.sort(entityKeys, new OrderComparator(2));

            // Callers should iterate the key list for order and use the group map for lookup.
            return new EntityDates(entityGroups, entityKeys);
        }
    }

}
