/*
 * Serves StatsObservable as three different callbacks, chosen by kind. As a Supplier, kind 0 looks
 * up a default record by params.defaultId, and any other kind loads settings from params.context.
 * As a Function, apply turns a CalcBundle into a VelbeDex: it copies the units and period from the
 * calculator. It then walks the entity map one period at a time, from the date at the last index
 * of getDates() up to the month or year part of source.createdAt. On the way it adds a point for
 * each entry and a total for each period.
 */
package app.stats;

import app.data.Car;
import app.data.EntityDates;
import app.data.Fillup;
import app.data.VelbeDex;
import app.format.FormatUtils;
import app.model.EntryField;
import app.model.PeriodUnit;

import io.reactivex.functions.Function;

import java.util.List;

import androidx.collection.LongSparseArray;

import androidx.core.util.Supplier;

public final class StatsBuilder implements Supplier, Function {

    public final int kind;
    public final StatsObservable source;
    public final StatsParams params;

    public StatsBuilder(StatsObservable source, StatsParams params, int kind) {
        this.kind = kind;
        this.source = source;
        this.params = params;
    }

    @Override
    public Object apply(Object input) {
        CalcBundle bundle = (CalcBundle) input;
        StatsObservable source = this.source;
        VelbeDex stats = new VelbeDex();
        // Keyed by the times the loop steps through; each value is a List of Fillup. Only its size
        // is checked here, and the loop reads the map again through bundle.entities.
        LongSparseArray entityMap = bundle.entities.getEntities();

        StatsParams params = this.params;
        int fuelType = params.fuelType;
        Car calc = bundle.calculator;
        PeriodUnit timeData = params.period;

        // Without a calculator the units and the period stay unset on the result, but the
        // statistics below are still added.
        if (calc != null) {
            stats.setConsumptionType(calc.getConsumption(fuelType));
            stats.setDistanceUnit(calc.getDistanceUnit());
            stats.setFuelUnit(calc.getFuelUnit(fuelType));
            stats.setPeriod(timeData);
        }

        if (entityMap.size() > 0) {
            EntityDates entityDates = bundle.entities;
            List values;
            double totalCost;
            double totalAmount;
            Fillup entry;
            double cons;
            double eprice;
            long time = (Long) entityDates.getDates().get(entityDates.size() - 1);
            // Period ordinal 3 steps by year, every other period by month.
            long end;
            // end takes offset 0 on the StatsObservable's creation time. The walk therefore stops
            // at the period of that moment, not at the period of the newest entry.
            switch (timeData.ordinal()) {
                case 3:
                    end = FormatUtils.getYearPart(source.createdAt, 0);
                    break;
                default:
                    end = FormatUtils.getMonthPart(source.createdAt, 0);
                    break;
            }
            // Being a do-while, this always processes the starting period once, even if it already
            // lies past end.
            do {
                values = (List) entityDates.getEntities().get(time);
                totalCost = 0d;
                totalAmount = 0d;
                // A period with no entries still gets COST and AMOUNT points of 0, so the series
                // has no gaps. For example, monthly entries in January and March produce a 0 point
                // for February.
                if (values != null) {
                    // Entries are visited from the last index down to 0.
                    for (int count = values.size() - 1; count > -1; count--) {
                        entry = (Fillup) values.get(count);
                        cons = entry.getCalculation().getConsumption();
                        eprice = entry.getCalculation().getCostPerDistanceUnit();
                        long entryTime = entry.getTime();
                        stats.addStat(EntryField.PRICE_PER_UNIT, entry.getUnitCost(), entryTime);
                        // Price per distance and consumption are added only when positive, so zero
                        // or negative values leave no point, while PRICE_PER_UNIT is added for
                        // every entry.
                        if (eprice > 0.0) {
                            stats.addStat(EntryField.PRICE_PER_DISTANCE, eprice, entryTime);
                        }
                        if (cons > 0.0) {
                            stats.addStat(EntryField.CONSUMPTION, cons, entryTime);
                        }
                        totalCost += entry.getTotalCost();
                        totalAmount += entry.getAmount();
                    }
                }
                // The period totals use the period time as their key, whereas the per-entry points
                // above use each entry's own time.
                stats.addStat(EntryField.COST, totalCost, time);
                stats.addStat(EntryField.AMOUNT, totalAmount, time);
                // Steps forward one period, using the same year-or-month choice that set end.
                switch (timeData.ordinal()) {
                    case 3:
                        time = FormatUtils.getYearPart(time, 1);
                        break;
                    default:
                        time = FormatUtils.getMonthPart(time, 1);
                        break;
                }
            } while (time <= end);
        }
        return stats;
    }

    @Override
    public Object get() {
        // Kind 0 looks up the default record. Every other kind, including the 2 that
        // StatsObservable uses, loads settings.
        switch (this.kind) {
            case 0:
                return source.defaults.findDefault(params.defaultId);
            default:
                return source.settings.loadSettings(params.context);
        }
    }
}
