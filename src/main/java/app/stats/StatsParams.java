/*
 * Holds the inputs for one statistics request. defaultId and context feed StatsBuilder's lookups,
 * fuelType selects the calculator's units, and period sets the step of the walk.
 */
package app.stats;

import android.content.Context;

import app.model.PeriodUnit;

public final class StatsParams {
    public final int defaultId;
    public final int fuelType;
    public final PeriodUnit period;
    public final Context context;
    public StatsParams(int defaultId, int fuelType, PeriodUnit period, Context context) {
        this.defaultId = defaultId;
        this.fuelType = fuelType;
        this.period = period;
        this.context = context;
    }
}
