/*
 * Fill-up list filter made of selected cars, filling type, tank, a last-filling-missing choice and
 * a date period, converted to and from a Bundle under fixed keys. Zero in any int field and a null
 * period mean that criterion is unset, which isFilterCleared checks. getInstance and getFilterArgs
 * use the same keys, so a filter survives a round trip. The period is stored by id, with its start
 * and end alongside.
 */
package app.data;

import android.os.Bundle;

import ee.dalnorix.drararex.domain.model.entities.FilterArguments.FilterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.DatePeriod;

public final class FuelFilter extends FilterArgs {

    public final ArrayList<FilterItem> cars = new ArrayList<>();
    public int fillingTypeId;
    public int tankId;
    public int lastFillingMissingId;
    public DatePeriod period;
    public long periodStart;
    public long periodEnd;

    public FuelFilter() {
    }

    public static FuelFilter getInstance(final Bundle args) {
        final FuelFilter f = new FuelFilter();
        final List<FilterItem> cars = args.getParcelableArrayList("key_filter_cars");
        // A missing car list is read as empty, so the cars list is filled from a non-null source.
        f.cars.addAll(cars == null ? Collections.emptyList() : cars);
        f.fillingTypeId = args.getInt("key_filter_filling_type", 0);
        f.lastFillingMissingId = args.getInt("key_filter_last_filling_missing", 0);
        f.tankId = args.getInt("key_filter_tank", 0);
        // Period id 0 stands for no period, and any other id is resolved through DatePeriod.get.
        // Start and end are read from their own keys below, not recomputed from the period.
        f.period = args.getInt("key_filter_period", 0) == 0 ? null : DatePeriod.get(args.getInt("key_filter_period"));
        f.periodStart = args.getLong("key_filter_period_start", 0);
        f.periodEnd = args.getLong("key_filter_period_end", 0);
        return f;
    }

    public void clearCars() {
        cars.clear();
    }

    public List<FilterItem> getCars() {
        return cars;
    }

    public int getFillingTypeId() {
        return fillingTypeId;
    }

    @Override
    public Bundle getFilterArgs() {
        final Bundle args = new Bundle();
        args.putParcelableArrayList("key_filter_cars", cars);
        args.putInt("key_filter_filling_type", fillingTypeId);
        args.putInt("key_filter_last_filling_missing", lastFillingMissingId);
        args.putInt("key_filter_tank", tankId);
        args.putInt("key_filter_period", period == null ? 0 : period.getId());
        // Start and end are taken from the period itself rather than the periodStart and periodEnd
        // fields, and are written as 0 when there is no period.
        args.putLong("key_filter_period_start", period == null ? 0 : period.getPeriodStart());
        args.putLong("key_filter_period_end", period == null ? 0 : period.getPeriodEnd());
        return args;
    }

    public int getLastFillingMissingId() {
        return lastFillingMissingId;
    }

    public long getPeriodEnd() {
        return periodEnd;
    }

    public int getPeriodId() {
        if (period == null) return 0;
        return period.getId();
    }

    public long getPeriodStart() {
        return periodStart;
    }

    public int getTankId() {
        return tankId;
    }

    @Override
    public boolean isFilterCleared() {
        // Only a null period counts as no date criterion; periodStart and periodEnd are not
        // checked.
        return cars.isEmpty()
                && fillingTypeId == 0
                && lastFillingMissingId == 0
                && tankId == 0
                && period == null;
    }

    public void setCar(final Car car) {
        // This replaces the whole selection with this one car.
        setCars(Collections.singletonList(car));
    }

    public void setCars(final List<Car> cars) {
        // The previous selection is dropped first, so the list mirrors exactly the cars passed,
        // each kept as its id and name.
        this.cars.clear();
        for (Car car : cars) {
            this.cars.add(new FilterItem(car.getId(), car.getName()));
        }
    }

    public void setFillingTypeId(int id) {
        fillingTypeId = id;
    }

    public void setLastFillingmissingId(final int id) {
        this.lastFillingMissingId = id;
    }

    public void setPeriod(DatePeriod period) {
        this.period = period;
        // Start and end are kept in step with the period, and a null period resets both to 0.
        this.periodStart = period == null ? 0 : period.getPeriodStart();
        this.periodEnd = period == null ? 0 : period.getPeriodEnd();
    }

    public void setTankId(int id) {
        this.tankId = id;
    }

}
