/*
 * Draws trip distances per period as a scrollable line chart, with a marker for the tapped point
 * and a "no trips" label for periods without data. onCreateView inflates the layout, keeps the
 * chart and label in viewHolder, sets up the axes and attaches a MarkerTripTtc fed by a
 * TripTtcListItem built from this fragment. setData must come after onCreateView, because it uses
 * viewHolder and dateFormat. It stores the PeriodStats and builds the chart's data sets: a grey
 * random sample when the maximum distance is zero, otherwise overlapping layers for total and
 * private distance plus a dashed maximum line. It then scrolls to the last period and animates the
 * chart.
 */
package ee.dalnorix.drararex.presentation.view.dashboard;

import app.chart.DateAxisFormatter2;
import app.chart.NoOpValueSelectedListener;
import app.chart.TripChartHolder;
import app.chart.TripTtcListItem;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.resources.ColorResources;

import app.data.DistanceSummary;
import app.data.PeriodStats;

import ee.dalnorix.drararex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.model.PeriodUnit;

import androidx.collection.LongSparseArray;

import app.format.FormatUtils;

public class DashboardTripTtc extends Fragment {
    /**
     * Null until setData runs; the chart marker and the axis formatter read the data through this
     * fragment.
     */
    public PeriodStats tripData;
    public TripChartHolder viewHolder;
    public final DateAxisFormatter2 dateAxisFormatter = new DateAxisFormatter2(this);
    /**
     * Created in onCreateView with the month pattern, then given the pattern for the current
     * period group on each setData call.
     */
    public SimpleDateFormat dateFormat;
    public static final Date sampleDate = new Date();

    /**
     * Builds private-distance points whose x is the position in the sparse array, which runs in
     * key order. A point is dropped only when it and both neighbours are zero; a missing neighbour
     * at either end counts as zero. For private distances [0, 0, 5, 0, 0] this keeps x = 1, 2 and
     * 3 (0, 5, 0) and drops x = 0 and x = 4. The curve therefore falls back to zero around a
     * value, but long zero runs leave a gap.
     */
    public static ArrayList<Entry> privateDistanceEntries(LongSparseArray<DistanceSummary> tripStats) {
        ArrayList<Entry> entries = new ArrayList<>();
        int size = tripStats.size();
        for (int i = 0; i < size; ++i) {
            double privDistPrevious = i == 0 ? 0 : tripStats.valueAt(i - 1).getPrivateDistance();
            double privDistCurrent = tripStats.valueAt(i).getPrivateDistance();
            double privDistNext = (i >= size - 1) ? 0 : tripStats.valueAt(i + 1).getPrivateDistance();
            // Keep points that are non-zero or next to a non-zero value
            if ((privDistCurrent != 0 || privDistPrevious != 0 || privDistNext != 0))
                entries.add(new Entry(i, (float) privDistCurrent));
        }
        return entries;
    }

    public DashboardTripTtc() {
    }

    public TripChartHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Always attaches an empty Bundle, so getArguments() is non-null.
     */
    public static DashboardTripTtc newInstance() {
        DashboardTripTtc fragment = new DashboardTripTtc();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_dashboard_trip_ttc, container, false);
        viewHolder = new TripChartHolder();
        viewHolder.chart = rootView.findViewById(R.id.id_dashboard_trip_ttc_chart);

        viewHolder.label = rootView.findViewById(R.id.id_dashboard_trip_ttc_no_trips);
        // Must be set here, before any setData call, which only changes its pattern.
        dateFormat = new SimpleDateFormat(getPeriodPattern(PeriodUnit.MONTH));

        LineChart chart = viewHolder.chart;
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(12);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        chart.setNoDataText("");
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // Pins the y axis at zero, so the lowest value does not become the chart floor.
        leftAxis.setAxisMinimum(0);
        rightAxis.setEnabled(false);
        // The listener field is assigned during construction, so it is already non-null here.
        chart.setOnChartValueSelectedListener(valueSelectedListener);

        TripTtcListItem listItem = new TripTtcListItem(this);
        // The marker reads the chart data through listItem, so it only has content once setData
        // has stored tripData.
        MarkerTripTtc marker = new MarkerTripTtc(getActivity(), R.layout.frg_dashboard_trip_ttc_marker, listItem);
        marker.setChartView(viewHolder.chart);
        viewHolder.chart.setMarker(marker);
        // 15 dp at the bottom leaves room for the x-axis labels; the 0 dp sides let the curve
        // reach both edges.
        int bottomOffset = FormatUtils.dpToPx(requireActivity(), 15);
        float sideOffset = FormatUtils.dpToPx(requireActivity(), 0);
        chart.setViewPortOffsets(sideOffset, 0, sideOffset, bottomOffset);
        chart.setDragEnabled(true);

        // Format X axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(ColorResources.getColor(requireActivity(), R.color.clr_txt_grey_disabled));
        xAxis.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        xAxis.setTextColor(ColorResources.getColor(requireActivity(), R.color.clr_txt_grey_label));
        xAxis.setTextSize(11f);
        xAxis.setLabelCount(3);
        xAxis.setYOffset(0);
        return rootView;
    }

    /**
     * Needs onCreateView to have run, because it uses viewHolder and dateFormat. requireActivity()
     * throws IllegalStateException if the fragment is detached.
     */
    public void setData(PeriodStats tripData) {
        this.tripData = tripData;
        dateFormat.applyPattern(getPeriodPattern(tripData.getPeriodGroup()));
        LineChart chart = viewHolder.chart;
        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(null);
        FragmentActivity activity = requireActivity();
        int graphBlue = ColorResources.getColor(activity, R.color.clr_graph_blue);
        int graphGreen = ColorResources.getColor(activity, R.color.clr_graph_green);
        int graphBackground = ColorResources.getColor(activity, R.color.clr_graph_background);
        int graphGrey = ColorResources.getColor(activity, R.color.clr_graph_grey);
        int clrTransparent = ColorResources.getColor(activity, R.color.clr_transparent);
        LineChart tripTTcChart = viewHolder.chart;
        LongSparseArray<DistanceSummary> tripStats = this.tripData.getTripStats();
        double yMax = this.tripData.getMaxDistance();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Add sample data if all stats are 0
        if (yMax == 0.0) {
            ArrayList<Entry> values = new ArrayList<>();
            int size = tripStats.size();
            if (!(this.tripData.getMaxDistance() > 0.0)) {
                for (int i = 0; i < size; ++i) {
                    // Math.random() * 100 truncates to 0..99, so every sample bar is between 3 and
                    // 102.
                    int val = (int) (Math.random() * 100) + 3; // Add offset to graph for blank trips
                    values.add(new Entry(i, val));
                }
            }
            // Any positive resource id takes the drawable branch of createDataSet, so the alpha of
            // 50 passed here has no effect.
            final LineDataSet tripDataSet =
                    createDataSet(values,
                            graphGrey,
                            graphGrey,
                            50,
                            R.color.clr_graph_grey_gradient_start,
                            true,
                            "sample",
                            0.7F);
            dataSets.add(tripDataSet);
            YAxis leftAxis = tripTTcChart.getAxisLeft();
            leftAxis.removeAllLimitLines();
            // Shows the "no trips" text that is set at the end of this method.
            viewHolder.label.setVisibility(View.VISIBLE);
        } else {
            // 1. Total distance, labelled as business
            ArrayList<Entry> values = new ArrayList<>();
            int size = tripStats.size();
            // Uses the same neighbour rule as privateDistanceEntries, applied to the total
            // distance.
            for (int i = 0; i < size; ++i) {
                double distPrevious = i == 0 ? 0 : tripStats.valueAt(i - 1).getTotalDistance();
                double distCurrent = tripStats.valueAt(i).getTotalDistance();
                double distNext = (i >= size - 1) ? 0 : tripStats.valueAt(i + 1).getTotalDistance();
                // Keep points that are non-zero or next to a non-zero value
                if ((distCurrent != 0 || distPrevious != 0 || distNext != 0))
                    values.add(new Entry(i, (float) distCurrent));
            }
            final LineDataSet tripDataSet =
                    createDataSet(values,
                            graphBlue,
                            graphBlue,
                            80,
                            R.drawable.chart_fill_gradient_blue,
                            true,
                            "business",
                            0.7F);
            dataSets.add(tripDataSet);

            // 2. Background-coloured fill under the private distance curve
            final LineDataSet tripDataSet2 =
                    createDataSet(privateDistanceEntries(tripStats),
                            graphBackground,
                            graphBackground,
                            255,
                            R.color.clr_graph_background,
                            true,
                            "background",
                            0.7F);
            dataSets.add(tripDataSet2);
            // 3. Private trips with gradient drawable
            final LineDataSet tripDataSet3 =
                    createDataSet(privateDistanceEntries(tripStats),
                            graphGreen,
                            graphGreen,
                            80,
                            R.drawable.chart_fill_gradient_green,
                            true,
                            "private",
                            0.7F);
            dataSets.add(tripDataSet3);
            // 4. Data set with transparent circles over 0 values
            ArrayList<Entry> valueEmpty = new ArrayList<>();
            int sizeE = tripStats.size();
            for (int i = 0; i < sizeE; ++i) {
                if (tripStats.valueAt(i).getTotalDistance() == 0) {
                    valueEmpty.add(new Entry(i, (float) tripStats.valueAt(i).getTotalDistance()));
                }
            }
            final LineDataSet tripDataSet4 =
                    createDataSet(valueEmpty,
                            graphBackground,
                            clrTransparent,
                            255,
                            R.color.clr_graph_background,
                            false,
                            "empty",
                            1.2F);
            dataSets.add(tripDataSet4);
            // 5. YAxis maximum line
            YAxis leftAxis = tripTTcChart.getAxisLeft();
            leftAxis.removeAllLimitLines();
            // The label reads "Max " followed by the formatted maximum and the abbreviation of the
            // data's distance unit.
            LimitLine maxLine = new LimitLine((float) yMax, "Max " + FormatUtils.formatOdometer(yMax) + " " + getString(this.tripData.getDistanceUnit().getAbbrStringResourceId()));
            maxLine.setLineWidth(0.5F);
            // Dashes 10 long with gaps of 40 and no phase offset.
            maxLine.enableDashedLine(10F, 40F, 0F);
            maxLine.setTextSize(8F);
            maxLine.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            maxLine.setTextColor(ColorResources.getColor(requireActivity(), R.color.clr_txt_grey_label));
            maxLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            leftAxis.addLimitLine(maxLine);
            viewHolder.label.setVisibility(View.GONE);
        }
        LineData data = new LineData(dataSets);
        data.setValueTextSize(9f);
        tripTTcChart.setData(data);
        xAxis.setValueFormatter(dateAxisFormatter);
        xAxis.setLabelCount(3);
        // Clears any highlight, so a marker left over from the previous data is not shown.
        chart.highlightValues(null);
        // Setting both the maximum and the minimum to 6 fixes the visible window at 6 x units;
        // dragging scrolls through the rest.
        chart.setVisibleXRangeMaximum(6);
        chart.setVisibleXRangeMinimum(6);
        // Scrolls towards the last period, taking the index from the size of the dates list.
        chart.moveViewToX(tripData.getDates().size() - 1);
        chart.animateY(500, Easing.EaseInOutQuad);

        PeriodUnit group = this.tripData.getPeriodGroup();
        int length = this.tripData.getPeriodLength();
        int ordinal = group.ordinal();
        // The text depends on the period group's ordinal: 0 days, 1 weeks, 2 months, 3 years,
        // anything else months. It is formatted with the period length, so ordinal 1 with length 4
        // fills the weeks string with 4.
        viewHolder.label.setText(
                String.format(
                        ordinal == 0 ?
                                getString(R.string.str_dashboard_no_trips_days)
                                : ordinal == 1 ?
                                getString(R.string.str_dashboard_no_trips_weeks)
                                : ordinal == 2 ?
                                getString(R.string.str_dashboard_no_trips_months)
                                : ordinal == 3 ?
                                getString(R.string.str_dashboard_no_trips_years)
                                : getString(R.string.str_dashboard_no_trips_months)
                        , length));
    }

    /**
     * Builds a smooth (horizontal bezier) left-axis line set. ScaleValue sets the line width, and
     * the values themselves are not drawn. A positive gradBackground sets a drawable fill and
     * ignores alpha; otherwise the fill is colorbg at the given alpha. Circle holes are
     * transparent, so circeHole = true draws hollow points.
     */
    public final LineDataSet createDataSet(ArrayList<Entry> values,
                                      int colorbg,
                                      int colorCirc,
                                      int alpha,
                                      int gradBackground,
                                      boolean circeHole,
                                      String description,
                                      float ScaleValue) {
        LineDataSet dataSet = new LineDataSet(values, description);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(colorbg);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); // smooth curve
        dataSet.setLineWidth(ScaleValue);
        dataSet.setDrawFilled(true);
        dataSet.setCircleColor(colorCirc);
        dataSet.setCircleHoleColor(ColorResources.getColor(requireActivity(), R.color.clr_transparent));
        dataSet.setCircleRadius(1.7F);
        dataSet.setDrawCircleHole(circeHole);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawValues(false);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(9f);

        if (gradBackground > 0) {
            Drawable drawable =
                    ColorResources.getDrawable(requireActivity(), gradBackground);
            dataSet.setFillDrawable(drawable);
        } else {
            dataSet.setFillColor(colorbg);
            dataSet.setFillAlpha(alpha);
        }
        return dataSet;
    }

    /**
     * Chooses the pattern by ordinal: 0 gives month and day, 1 gives the localized week word
     * quoted as literal text followed by the week-of-year number, 3 gives the year, and every
     * other ordinal, including 2, gives the month.
     */
    public final String getPeriodPattern(PeriodUnit tripDataGroup) {
        switch (tripDataGroup.ordinal()) {
            case 0:
                return "MMM dd";
            case 1:
                return "'" + requireActivity().getString(R.string.str_trips_group_week) + "' w";
            case 3:
                return "yyyy";
            default:
                return "MMM";
        }
    }

    public final NoOpValueSelectedListener valueSelectedListener = new NoOpValueSelectedListener();

}
