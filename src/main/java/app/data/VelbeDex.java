/*
 * Collects statistic entries per EntryField, each carrying a running average. It also holds
 * display settings for consumption type, units, currency and period, which default to litres per
 * 100 km, kilometres, litres, a euro sign and month. addStat updates a per-type sum and count,
 * then appends a StatEntry whose average covers all values of that type so far. The maximum,
 * minimum, last entry and trend are all read from those per-type lists. Lists are created on first
 * lookup, so even reading a type stores an empty list for it.
 */
package app.data;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import app.model.ConsumptionType;
import app.model.DistanceUnit;
import app.model.EntryField;
import app.model.FuelUnit;
import app.model.PeriodUnit;

public final class VelbeDex {

    public ConsumptionType consumptionType;
    public DistanceUnit distanceUnit;
    public FuelUnit fuelUnit;
    public String currency;
    public PeriodUnit period;

    public final SparseArray<List<StatEntry>> stats;
    public final SparseArray<Double> sumsByType;
    public final SparseIntArray countsByType;

    public VelbeDex() {
        this.consumptionType = ConsumptionType.LITRES_PER_100_KM;
        this.distanceUnit = DistanceUnit.KM;
        this.fuelUnit = FuelUnit.LITRE;
        this.currency = "€";
        this.period = PeriodUnit.MONTH;
        stats = new SparseArray<>();
        sumsByType = new SparseArray<>();
        countsByType = new SparseIntArray();
    }

    public void addStat(final EntryField type, final double value, final long time) {
        // A type without a sum starts at 0, and SparseIntArray.get returns 0 for a missing count.
        Double sum = sumsByType.get(type.getId());
        if (sum == null) {
            sum = 0d;
            sumsByType.put(type.getId(), sum);
        }
        sum += value;
        int count = countsByType.get(type.getId());
        ++count;
        sumsByType.put(type.getId(), sum);
        countsByType.put(type.getId(), count);
        // The average is taken after this value is added. For example, values 6 then 8 store
        // averages 6 and 7.
        getStatsByType(type).add(new StatEntry(type, value, sum / count, time));
    }

    public ConsumptionType getConsumptionType() {
        return consumptionType;
    }

    public String getCurrency() {
        return currency;
    }

    public DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public FuelUnit getFuelUnit() {
        return fuelUnit;
    }

    public StatEntry getLastStat(final EntryField type) {
        List<StatEntry> list = getStatsByType(type);
        int count = list.size();
        // With no entries a zeroed placeholder of this type is returned, so the result is never
        // null.
        if (count == 0)
            return new StatEntry(type, 0, 0, 0);
        return list.get(count - 1);
    }

    /**
     * @return 0 if same as average, otherwise the trend factor, negated when
     * lower than average
     */
    public int getLastStatTrend(final StatEntry stat) {
        final double diff = stat.getValue() - stat.getAverage();
        final int modifier;
        // Only consumption entries scale the sign by the consumption type's trend factor; all
        // other types use 1. For example, a value of 7 against an average of 6.5 returns the
        // factor itself, and 6 returns its negation.
        if (stat.getType() == EntryField.CONSUMPTION)
            modifier = consumptionType.getTrendFactor();
        else
            modifier = 1;
        if (diff == 0)
            return 0;
        else if (diff > 0)
            return 1 * modifier;
        return -1 * modifier;
    }

    public double getMaxValue(final EntryField statType) {
        // Because the maximum starts at 0, an empty list, or one with only negative values, yields
        // 0.
        double max = 0;
        for (final StatEntry stat : getStatsByType(statType)) {
            if (stat.getValue() > max) {
                max = stat.getValue();
            }

        }
        return max;
    }

    public double getMinValue(final EntryField statType) {
        final List<StatEntry> list = getStatsByType(statType);
        // The empty case returns here, so Double.MAX_VALUE is never returned.
        if (list.size() == 0) return 0;
        double min = Double.MAX_VALUE;
        for (final StatEntry stat : list) {
            if (stat.getValue() < min) {
                min = stat.getValue();
            }
        }
        return min;
    }

    public PeriodUnit getPeriod() {
        return period;
    }

    /**
     * The returned list is the stored one, so adding to it changes the statistics directly.
     */
    public List<StatEntry> getStatsByType(final EntryField statType) {
        List<StatEntry> l = stats.get(statType.getId());
        if (l == null) {
            l = new ArrayList<>();
            stats.put(statType.getId(), l);
        }
        return l;
    }

    public boolean isEmpty(final EntryField statType) {
        return getStatsByType(statType).size() == 0;
    }

    public void setConsumptionType(ConsumptionType consumptionType) {
        this.consumptionType = consumptionType;
    }

    public VelbeDex setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public VelbeDex setDistanceUnit(DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
        return this;
    }

    public VelbeDex setFuelUnit(FuelUnit fuelUnit) {
        this.fuelUnit = fuelUnit;
        return this;
    }

    public VelbeDex setPeriod(final PeriodUnit period) {
        this.period = period;
        return this;
    }

}
