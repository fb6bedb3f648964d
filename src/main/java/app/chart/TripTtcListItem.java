/*
 * Chart list entry of type 0 whose payload is the trip period stats of a DashboardTripTtc.
 */
package app.chart;

import app.data.PeriodStats;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardTripTtc;

public final class TripTtcListItem implements ChartItem {
   public final DashboardTripTtc ttc;

   public TripTtcListItem(DashboardTripTtc ttc) {
      this.ttc = ttc;
   }

   public int getType() {
      return 0;
   }

   /**
    * Reads the field on each call, so the returned stats follow whatever the ttc currently holds.
    */
   public PeriodStats getData() {
      return this.ttc.tripData;
   }
}
