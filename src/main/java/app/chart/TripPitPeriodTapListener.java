/*
 * Opens the trips list when the trip pit's period chart is single-tapped. It passes the pit's
 * period as it stands at tap time and leaves every other gesture unhandled.
 */
package app.chart;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardTripPit;

public final class TripPitPeriodTapListener implements OnChartGestureListener {
   public final DashboardTripPit tripPit;

   public TripPitPeriodTapListener(DashboardTripPit tripPit) {
      this.tripPit = tripPit;
   }

   public void onChartDoubleTapped(MotionEvent event) {
   }

   public void onChartFling(MotionEvent event, MotionEvent secondEvent, float velocityX, float velocityY) {
   }

   public void onChartGestureEnd(MotionEvent event, ChartGesture gesture) {
   }

   public void onChartGestureStart(MotionEvent event, ChartGesture gesture) {
   }

   public void onChartLongPressed(MotionEvent event) {
   }

   public void onChartScale(MotionEvent event, float scaleX, float scaleY) {
   }

   public void onChartSingleTapped(MotionEvent event) {
      // The null trip type opens the list with trips of every type.
      DashboardTripPit pit = this.tripPit;
      // getPeriod is read on each tap, so a period changed after this listener was attached is
      // still honoured.
      pit.tripTypeListener.openTripsList(null, pit.getPeriod());
   }

   public void onChartTranslate(MotionEvent event, float dX, float dY) {
   }
}
