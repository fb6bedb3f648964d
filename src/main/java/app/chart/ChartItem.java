/*
 * Contract for a chart list entry: an integer view type plus its payload.
 */
package app.chart;

public interface ChartItem {
    int getType();
    Object getData();
}
