/*
 * Mutable pair of a LineChart and its TextView label, both null until assigned.
 */
package app.chart;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartHolder {
    public LineChart chart;
    public TextView label;
}
