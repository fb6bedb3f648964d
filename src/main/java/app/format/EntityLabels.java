package app.format;

import android.content.Context;

import app.data.ConsumptionStats;
import app.data.Fillup;
import app.data.Trip;
import ee.dalnorix.drararex.R;

/**
 * Labels for trips and fuellings in lists and reports.
 */
public final class EntityLabels {

    private EntityLabels() {
    }

    /**
     * The name of one end of a trip route. An unnamed end shows as unnamed when the other end has a
     * name, and as empty text when neither has one.
     */
    public static String routeEndName(Context context, String name, String otherName) {
        if (!name.isEmpty()) {
            return name;
        }
        return otherName.isEmpty() ? "" : context.getString(R.string.str_address_name_unnamed);
    }

    /**
     * The trip's distance in its car's unit, e.g. "1,234.5 km".
     */
    public static CharSequence tripDistance(Context context, Trip trip) {
        return FormatUtils.getDistanceSpannable(context, trip.getDistance(), trip.getCar().getDistanceUnit());
    }

    /**
     * The fuelling's kind: full tank or partial fill-up.
     */
    public static String fillupKind(Context context, Fillup fillup) {
        return context.getString(fillup.isFullTank() ? R.string.str_velmetro_list_full_fillup : R.string.str_velmetro_list_partial_fillup);
    }

    /**
     * Distance driven since the previous fuelling, 0 when there is none.
     */
    public static double distanceSincePreviousFillup(Fillup fillup) {
        ConsumptionStats calc = fillup.getCalculation();
        if (calc == null || calc.getLastOdometer() == 0) {
            return 0;
        }
        return fillup.getOdometer() - calc.getLastOdometer();
    }
}
