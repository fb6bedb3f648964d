/*
 * Chart value-selection listener that ignores both selection and deselection.
 */
package app.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Empty listener
 *
 */
public final class NoOpValueSelectedListener 
  implements OnChartValueSelectedListener {
  public NoOpValueSelectedListener() {}

  /**
   * Taps still highlight values in the chart, but nothing else reacts.
   */
  @Override public void onValueSelected(Entry e, Highlight h) {}
  @Override public void onNothingSelected() {}
}
