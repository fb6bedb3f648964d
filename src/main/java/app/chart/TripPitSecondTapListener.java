/*
 * Forwards a single tap on the trip pit's chart to the view in the private-detail slot. That
 * view's click handler then decides what happens, so the chart behaves like that view. Every other
 * chart gesture does nothing.
 */
package app.chart;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardTripPit;

public final class TripPitSecondTapListener implements OnChartGestureListener {
   public final DashboardTripPit tripPit;

   /**
    * The view is looked up when the tap happens, so it only needs to exist before the first tap.
    */
   public TripPitSecondTapListener(DashboardTripPit tripPit) {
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
      ((View) this.tripPit.views.privateDetail).performClick();
   }

   public void onChartTranslate(MotionEvent event, float dX, float dY) {
   }
}
