/*
 * Fills the trip chart's marker with the period and distance breakdown of the highlighted point.
 * refreshContent reads PeriodStats from the ChartItem, uses the entry's x as an index into the
 * dates list, and looks up that date's DistanceSummary. It writes the period text, and when a
 * summary exists, the business, private and total distances and ratios into six TextViews held in
 * a PanelLayoutHolder.
 */
package ee.dalnorix.drararex.presentation.view.dashboard;

import text.TextFormat;

import app.chart.PanelLayoutHolder;
import app.chart.ChartItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import ee.dalnorix.drararex.R;

import app.data.DistanceSummary;
import app.data.PeriodStats;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.model.PeriodUnit;

import app.format.FormatUtils;

@SuppressLint("ViewConstructor")
public class MarkerTripTtc extends MarkerView {

    public static final Date dateCache = new Date();
    public final PanelLayoutHolder tripViewHolder;
    public final SimpleDateFormat dateFormat;
    public final ChartItem chartView;

    @SuppressLint("SimpleDateFormat")
    public MarkerTripTtc(Context context, int layoutResource, ChartItem chartView) {
        super(context, layoutResource);
        this.chartView = chartView;
        // Only a default; refreshContent applies the pattern for the current period group before
        // formatting.
        this.dateFormat = new SimpleDateFormat("MMM yy");
        tripViewHolder = new PanelLayoutHolder();
        tripViewHolder.topSpacer = (TextView) findViewById(R.id.id_marker_trip_ttc_period);
        tripViewHolder.bottomSpacer = (TextView) findViewById(R.id.id_marker_trip_ttc_total_distance);
        tripViewHolder.marginView = (TextView) findViewById(R.id.id_marker_trip_ttc_business_distance);
        tripViewHolder.panel = (TextView) findViewById(R.id.id_marker_trip_ttc_business_ratio);
        tripViewHolder.contentView = (TextView) findViewById(R.id.id_marker_trip_ttc_private_distance);
        tripViewHolder.extraHandle = (TextView) findViewById(R.id.id_marker_trip_ttc_private_ratio);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally and raises it three times its own height above the
        // point.
        return new MPPointF(-(getWidth() / 2), -(getHeight() * 3));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        PeriodStats mTripData = (PeriodStats) chartView.getData();
        // x must be a valid index into getDates(), or List.get throws. The date found there is the
        // key into the trip stats.
        long date = mTripData.getDates().get((int) e.getX());
        DistanceSummary tripStats = (DistanceSummary) mTripData.getTripStats().get(date);
        TextView period = (TextView) tripViewHolder.topSpacer;
        PeriodUnit periodUnit = mTripData.getPeriodGroup();
        dateCache.setTime(date);
        String text;
        // Weeks are shown as two dates without a year joined by "-". The end date comes from
        // FormatUtils.getDatePart(date, 6).
        if (periodUnit == PeriodUnit.WEEK) {
            // Week shown as a date range
            String week = FormatUtils.formatDateWithoutYear(date);
            long nextWeek = FormatUtils.getDatePart(date, 6);
            String endOfWeek = FormatUtils.formatDateWithoutYear(nextWeek);
            text = TextFormat.concat(week, "-", endOfWeek);
        } else {
            // Simple readable period format
            dateFormat.applyPattern(pattern(periodUnit));
            text = dateFormat.format(dateCache);
        }
        period.setText(text);
        // With no summary for the date, only the period text changes, and the distance views keep
        // their previous text.
        if (tripStats != null) {
            TextView businessDistance = (TextView) tripViewHolder.marginView;
            businessDistance.setText(FormatUtils.getDistanceSpannable(getContext(), tripStats.getBusinessDistance(), mTripData.getDistanceUnit()));
            TextView businessRatio = (TextView) tripViewHolder.panel;
            businessRatio.setText(FormatUtils.getPercentageSpannable(tripStats.getBusinessRatio()));
            TextView privateDistance = (TextView) tripViewHolder.contentView;
            privateDistance.setText(FormatUtils.getDistanceSpannable(getContext(), tripStats.getPrivateDistance(), mTripData.getDistanceUnit()));
            TextView privateRatio = (TextView) tripViewHolder.extraHandle;
            privateRatio.setText(FormatUtils.getPercentageSpannable(tripStats.getPrivateRatio()));
            TextView totalDistance = (TextView) tripViewHolder.bottomSpacer;
            totalDistance.setText(FormatUtils.getDistanceSpannable(getContext(), tripStats.getTotalDistance(), mTripData.getDistanceUnit()));
        }
        // Lets MarkerView measure and lay out the marker after its texts have changed.
        super.refreshContent(e, highlight);
    }

    /**
     * Chooses the pattern by ordinal: 0 gives month, day and two-digit year, 1 gives a month-day
     * range pattern, 3 gives the year, and any other ordinal gives month and two-digit year.
     */
    private String pattern(PeriodUnit dataGroup) {
        switch (dataGroup.ordinal()) {
            case 0:
                return "MMM dd, yy";
            case 1:
                return "MMMdd-MMMdd, yy";
            case 3:
                return "yyyy";
            default:
                return "MMM yy";
        }
    }

}
