/*
 * Decides whether a fill-up passes the loader's current filter. It reads filterArguments from the
 * loader on every call, so filters set later through setFilterArguments take effect without a new
 * filter object.
 */
package app.velbedex;

import app.data.Entity;
import app.data.Fillup;
import app.usecase2.TripFilter;

public final class FillingsFilter implements TripFilter {

    public final FillingsStatsLoader fillingsCalculationsLoader;

    public FillingsFilter(FillingsStatsLoader fillingsCalculationsLoader) {
        this.fillingsCalculationsLoader = fillingsCalculationsLoader;
    }

    @Override
    public boolean includeIn(Entity entity) {
        return includeIn((Fillup) entity);
    }

    public boolean includeIn(Fillup filling) {
        // A null or cleared filter accepts every fill-up.
        if (this.fillingsCalculationsLoader.filterArguments == null || this.fillingsCalculationsLoader.filterArguments.isFilterCleared())
            return true;
        int fuelingType = this.fillingsCalculationsLoader.filterArguments.getFillingTypeId();
        int lastMissingFilter = this.fillingsCalculationsLoader.filterArguments.getLastFillingMissingId();
        int tankNumber = this.fillingsCalculationsLoader.filterArguments.getTankId();
        int periodFilter = this.fillingsCalculationsLoader.filterArguments.getPeriodId();
        long periodStart = this.fillingsCalculationsLoader.filterArguments.getPeriodStart();
        long periodEnd = this.fillingsCalculationsLoader.filterArguments.getPeriodEnd();
        // An empty car list accepts every car.
        boolean carFound =  this.fillingsCalculationsLoader.filterArguments.getCars().isEmpty() || this.fillingsCalculationsLoader.filterArguments.contains(filling.getCar().getId(), this.fillingsCalculationsLoader.filterArguments.getCars());
        // Code 0 accepts any fill-up, 1 only full tanks, 2 only partial ones; any other code
        // rejects all.
        boolean fuelingTypeFound = (fuelingType == 0 || (fuelingType == 1 && filling.isFullTank()) || (fuelingType == 2 && !filling.isFullTank()));
        boolean lastMissingFound = (lastMissingFilter == 0 || (lastMissingFilter == 1 && filling.isLastVelmetroMissing()) || (lastMissingFilter == 2 && !filling.isLastVelmetroMissing()));
        // Tank 0 means any tank.
        boolean tankFound = !(tankNumber != 0 && tankNumber != filling.getTankNumber());
        // Period 0 means no date limit; otherwise both bounds are inclusive, so with start 100 and
        // end 200 a time of 200 passes.
        boolean dateFound = !((periodFilter != 0) && (filling.getTime() < periodStart || filling.getTime() > periodEnd));
        return ((carFound && fuelingTypeFound && lastMissingFound && tankFound) && dateFound);
    }
}
