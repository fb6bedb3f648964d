/*
 * Groups a car's per-period trip summaries, keyed in a LongSparseArray, with their dates and the
 * period unit used to group them. The distance unit is read from the car, so getDistanceUnit needs
 * a non-null car.
 */
package app.data;

import java.util.List;

import app.format.FormatUtils;
import app.model.DistanceUnit;
import app.model.PeriodUnit;
import androidx.collection.LongSparseArray;

public final class PeriodStats {

    public final LongSparseArray tripStats;
    public final PeriodUnit periodGroup;
    public final List<Long> dates;
    public final Car car;

    public PeriodStats(LongSparseArray entityGroupMap, List<Long> dates, PeriodUnit periodGroup, Car car) {
        this.tripStats = entityGroupMap;
        this.dates = dates;
        this.periodGroup = periodGroup;
        this.car = car;
    }

    public Car getCar() {
        return car;
    }

    public List<Long> getDates() {
        return dates;
    }

    public DistanceUnit getDistanceUnit() {
        return car.getDistanceUnit();
    }

    public double getMaxDistance() {
        double max = 0;
        // Every value must be a DistanceSummary, or the cast fails. The loop keeps the largest
        // total distance, and with no entries the result is parseOdometer of 0.
        for (int i = 0, n = tripStats.size(); i < n; i++) {
            final DistanceSummary s = (DistanceSummary) tripStats.valueAt(i);
            final double d = s.getTotalDistance();
            if (d > max) max = d;
        }
        return FormatUtils.parseOdometer(max);
    }

    public PeriodUnit getPeriodGroup() {
        return periodGroup;
    }

    /**
     * Counts summary entries, which need not equal the number of dates.
     */
    public int getPeriodLength() {
        return tripStats.size();
    }

    public LongSparseArray getTripStats() {
        return tripStats;
    }

}
