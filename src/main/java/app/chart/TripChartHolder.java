/*
 * Holder pairing a line chart with its text label.
 */
package app.chart;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

public final class TripChartHolder {
   public LineChart chart;
   public TextView label;
}
