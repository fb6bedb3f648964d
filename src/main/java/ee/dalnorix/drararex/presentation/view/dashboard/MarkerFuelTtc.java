/*
 * Fills a chart marker with the date, value and average of the fuel statistic under the
 * highlighted point. On each refresh it reads a VelbeDex from the ChartItem and takes the stat
 * list for the EntryField matching the item's type. It then maps the entry's x to a list index and
 * writes three TextViews held in a MarkerFuelViews. An index outside the list shows a no-data
 * title and zero values.
 */
package ee.dalnorix.drararex.presentation.view.dashboard;

import app.chart.MarkerFuelViews;
import app.chart.ChartItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import ee.dalnorix.drararex.R;

import app.data.StatEntry;
import app.data.VelbeDex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.model.EntryField;
import app.model.PeriodUnit;

import app.format.FormatUtils;

@SuppressLint("ViewConstructor")
public class MarkerFuelTtc extends MarkerView {

    public static final Date dateCache = new Date();
    public final MarkerFuelViews fuelViewHolder;
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd ''yy");
    public final ChartItem chartView;

    public MarkerFuelTtc(Context context, int layoutResource, ChartItem chartView) {
        super(context, layoutResource);
        this.chartView = chartView;
        fuelViewHolder = new MarkerFuelViews();
        fuelViewHolder.host = (TextView) findViewById(R.id.id_marker_fuel_ttc_period);
        fuelViewHolder.choreographer = (TextView) findViewById(R.id.id_marker_fuel_ttc_pit_value);
        fuelViewHolder.glyphChecker = (TextView) findViewById(R.id.id_marker_fuel_ttc_avg_value);
    }

    /**
     * Formats with the field's number of decimal places. A field with exactly two decimal places
     * gets a trailing space, and any other count gets none.
     */
    public static String formatValue(double value, EntryField field) {
        return FormatUtils.formatDouble(value, field.getDecimalPlaces())
                + (field.getDecimalPlaces() == 2 ? " " : "");
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally on the point, with its top edge at the point.
        return new MPPointF(-(getWidth() / 2), 0);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        VelbeDex fuelData = (VelbeDex) chartView.getData();
        EntryField type = EntryField.get(chartView.getType());
        List<StatEntry> entries = fuelData.getStatsByType(type);
        // Shift the index by one when there are fewer than seven entries
        int index = (int) (entries.size() < 7 ? e.getX() - 1 : e.getX());
        // Show stats for a valid index, else a marker without stats
        if (index >= 0 && index < entries.size()) {
            StatEntry entry = entries.get(index);
            TextView period = (TextView) fuelViewHolder.host;
            PeriodUnit periodUnit = fuelData.getPeriod();
            long date = entry.getTime();
            dateCache.setTime(date);
            boolean isPit = type.isPit();
            // Point-in-time fields show day, month and year. Other fields show only the year for
            // period ordinal 3, and month and year otherwise.
            if (isPit) {
                dateFormat.applyPattern("dd MMM ''yy");
            } else {
                dateFormat.applyPattern(periodUnit.ordinal() == 3 ? "yyyy" : "MMM ''yy");
            }
            String text = dateFormat.format(date);
            period.setText(text);

            TextView decimal = (TextView) fuelViewHolder.choreographer;
            decimal.setText(formatValue(entry.getValue(), type));

            TextView avg = (TextView) fuelViewHolder.glyphChecker;
            avg.setText(formatValue(entry.getAverage(), type));

        } else {
            TextView period = (TextView) fuelViewHolder.host;
            period.setText(getContext().getString(R.string.str_dashboard_marker_no_data_title));

            TextView decimal = (TextView) fuelViewHolder.choreographer;
            decimal.setText(formatValue(0, type));

            TextView avg = (TextView) fuelViewHolder.glyphChecker;
            avg.setText(formatValue(0, type));
        }
        // Called after the texts are set, so MarkerView measures and lays out the marker with its
        // new content.
        super.refreshContent(e, highlight);
    }

}
