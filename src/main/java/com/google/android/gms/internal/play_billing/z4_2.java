package com.google.android.gms.internal.play_billing;

import android.content.Context;

import app.data.ConsumptionStats;
import app.data.Fillup;

import ee.dalnorix.drararex.R;

/**
 * The app's own label helpers, kept under the name the optimiser gave them (not a Play billing
 * class): texts for fuelling rows shown in lists and reports.
 */
public final class z4_2 {

    private z4_2() {
    }

    /**
     * The fuelling's kind: full tank or partial fill-up.
     */
    public static String o(Context context, Fillup fillup) {
        return context.getString(fillup.isFullTank() ? R.string.str_velmetro_list_full_fillup : R.string.str_velmetro_list_partial_fillup);
    }

    /**
     * Distance driven since the previous fuelling, 0 when there is none.
     */
    public static double m(Fillup fillup) {
        ConsumptionStats calc = fillup.getCalculation();
        if (calc == null || calc.getLastOdometer() == 0) {
            return 0;
        }
        return fillup.getOdometer() - calc.getLastOdometer();
    }
}
