/*
 * Shows one statistic type from a VelbeDex as a line chart with a tappable title, inside a
 * fragment whose argument bundle carries the chosen type id. onCreateView merges the activity's
 * saved arguments into the fragment's, builds the ChartHolder and styles the chart. onStart
 * restores the type from those arguments and sets the title. setData needs onCreateView to have
 * run first, because it uses viewHolder and axisDateFormat; it stores the stats and rebuilds the
 * chart through updateChart. onDestroy hands the arguments back to the activity so the choice
 * survives the fragment being recreated.
 */
package ee.dalnorix.drararex.presentation.view.dashboard;

import text.TextFormat;

import app.chart.ChartHolder;
import app.chart.ClickDispatcher;
import app.chart.DateAxisFormatter;
import app.chart.FuelTtcDataSource;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;

import app.data.VelbeDex;
import app.data.StatEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.EntryField;

import app.format.FormatUtils;

import app.resources.ColorResources;

public class DashboardFuelTtc extends Fragment {
    /**
     * Created with this fragment and attached to the x axis by setData only after updateChart has
     * replaced the data.
     */
    public final DateAxisFormatter axisFormatter = new DateAxisFormatter(this);

    public ChartHolder viewHolder;

    public EntryField statType = EntryField.CONSUMPTION;

    public PopupMenu popupMenu;

    public VelbeDex velbeDex;
    public static final Date initialDate = new Date();

    public SimpleDateFormat dateFormat;

    /**
     * Null until onCreateView. setData switches its pattern by period, while dateFormat keeps its
     * initial pattern.
     */
    public SimpleDateFormat axisDateFormat;

    /**
     * An empty Bundle is attached so that requireArguments in onCreateView, onStart and
     * setStatType does not throw IllegalStateException on a fragment built here.
     */
    public static DashboardFuelTtc newInstance() {
        DashboardFuelTtc fragment = new DashboardFuelTtc();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ChartHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * The label is the title, a space, and the value passed through FormatUtils.formatDouble with
     * 2. The line is dashed with 10-unit dashes and 40-unit gaps, and the label sits at the right
     * top.
     */
    public final LimitLine createLimitLine(String title, double value) {
        String text = title + " " + FormatUtils.formatDouble(value, 2);
        LimitLine limitLine = new LimitLine((float) value, text);
        limitLine.setLineWidth(0.5f);
        limitLine.enableDashedLine(10f, 40f, 0f);
        limitLine.setTextSize(8f);
        limitLine.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        limitLine.setTextColor(ColorResources.getColor(requireActivity(), R.color.clr_txt_grey_medium));
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        return limitLine;
    }

    /**
     * Every set draws on the left axis, with smoothed horizontal bezier lines and no value labels.
     * A fillResId above zero is loaded as a drawable fill. Zero, which the average line passes,
     * falls back to a flat fill in graphColor at alpha 80 of 255.
     */
    public final LineDataSet createDataSet(ArrayList<Entry> values, int graphColor, int fillResId, boolean drawFilled, boolean drawCircles, boolean drawDottedLine) {

        LineDataSet dataSet = new LineDataSet(values, "set");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        dataSet.setColor(graphColor);

        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        dataSet.setLineWidth(0.7f);
        dataSet.setDrawFilled(drawFilled);
        dataSet.setCircleColor(graphColor);
        dataSet.setCircleHoleColor(ColorResources.getColor(requireActivity(), R.color.clr_transparent));
        dataSet.setCircleRadius(1.7f);
        dataSet.setDrawCircleHole(true);
        dataSet.setDrawCircles(drawCircles);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawValues(false);

        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(9f);

        if (fillResId > 0) {
            dataSet.setFillDrawable(ColorResources.getDrawable(requireActivity(), fillResId));
        } else {
            dataSet.setFillColor(graphColor);
            dataSet.setFillAlpha(80);
        }

        if (drawDottedLine) {
            dataSet.enableDashedLine(5, 10, 0);
        }

        return dataSet;
    }

    /**
     * Only pit types with more than one stat take the lowest value as the floor. Any other case,
     * including a single stat, uses 0.
     */
    public final float getChartMinimum() {
        return velbeDex.getStatsByType(statType).size() > 1 && statType.isPit() ? (float) velbeDex.getMinValue(statType) : 0;
    }

    public final void updateChart() {

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        // Limit lines are cleared first so that repeated calls do not stack extra Max and Min
        // lines on the axis.
        viewHolder.chart.getAxisLeft().removeAllLimitLines();

        // With no stats, eight placeholder points at x 0 to 7 get random heights from 3 to 102,
        // drawn in grey with no limit lines.
        if (velbeDex.isEmpty(statType)) {  // generate grey area

            ArrayList<Entry> values = new ArrayList<>();

            for (int i = 0; i <= 7; i++) {
                int value = (int) (Math.random() * 100) + 3;
                values.add(new Entry(i, value));
            }

            dataSets.add(
                    createDataSet(
                            values,
                            ColorResources.getColor(requireActivity(), R.color.clr_graph_grey),
                            R.color.clr_graph_grey_gradient_start, true, true, false
                    )
            );
        } else {

            int count = 0;
            ArrayList<Entry> values = new ArrayList<>();
            List<StatEntry> stats = velbeDex.getStatsByType(statType);

            // with fewer than 7 points the line starts at the chart minimum
            int availableStats = stats.size();
            if (availableStats < 7) {
                values.add(new Entry(0, getChartMinimum()));
                count = 1;
            }

            // With 3 stats, the padding point sits at x 0, the stats take x 1 to 3, and count ends
            // at 4, ready for the closing point.
            for (StatEntry entry : stats) {
                values.add(new Entry(count, (float) entry.getValue()));
                count += 1;
            }

            // close the line back at the chart minimum
            int statsSize = stats.size();
            // A single stat always gets a closing point. Otherwise a non-pit type closes only when
            // its last value is above 0, and a pit type only when its last value is above its
            // minimum, so the line drops back to the floor instead of adding a flat point.
            if (statsSize < 7) {
                double lastValue = stats.get(statsSize - 1).getValue();
                if (statsSize == 1 ||
                        (!statType.isPit() && lastValue > 0) || (statType.isPit() && lastValue > velbeDex.getMinValue(statType))
                ) {
                    values.add(new Entry(count, getChartMinimum()));
                }
            }

            dataSets.add(
                    createDataSet(
                            values,
                            ColorResources.getColor(requireActivity(), R.color.clr_graph_green),
                            R.drawable.chart_fill_gradient_green, true, true, false
                    )
            );

            // The Max line is added in every non-empty case, whatever the stat type.
            double value = velbeDex.getMaxValue(statType);
            LimitLine limitLine = createLimitLine("Max", value);
            YAxis yAxis = viewHolder.chart.getAxisLeft();
            yAxis.addLimitLine(limitLine);

            // Pit types add a dashed grey line of averages. count2 uses the same start offset as
            // the main line, so each average sits at the x position of its own stat.
            if (statType.isPit()) {
                ArrayList<Entry> values2 = new ArrayList<>();
                List<StatEntry> stats2 = velbeDex.getStatsByType(statType);

                int count2 = (stats2.size() < 7) ? 1 : 0;

                for (StatEntry entry : stats2) {
                    values2.add(new Entry(count2, (float) entry.getAverage()));
                    count2 += 1;
                }

                dataSets.add(
                        createDataSet(
                                values2,
                                ColorResources.getColor(requireActivity(), R.color.clr_graph_grey), 0, false, false, true
                        )
                );

                value = velbeDex.getMinValue(statType);
                // Min is drawn only when it is positive and strictly below max, so it never lies
                // on top of the Max line.
                if ((value < velbeDex.getMaxValue(statType)) && (value > 0 )) {
                    limitLine = createLimitLine("Min", value);
                    yAxis.addLimitLine(limitLine);
                }
            }
        }

        LineData data = new LineData(dataSets);
        data.setValueTextSize(9f);
        // This replaces the chart's whole data, so only the sets built in this call are shown.
        viewHolder.chart.setData(data);
    }

    /**
     * The new type id is written into the arguments, where onStart reads it and onDestroy passes
     * it back to the activity.
     */
    public final void setStatType(EntryField entryField) {
        statType = entryField;
        // setData dereferences velbeDex, so stats must have been supplied before the type is
        // changed.
        setData(velbeDex);
        Bundle args = requireArguments();
        args.putInt("key_type_id", entryField.getId());
    }

    /**
     * The unit suffix is chosen by the enum's ordinal, from 0 to 4. Any other ordinal, or a null
     * velbeDex, leaves the plain title.
     */
    public final void updateTitle(EntryField entryField) {
        TextView label = viewHolder.label;
        String title = getString(entryField.getStringResourceId());
        VelbeDex velbeDex = this.velbeDex;
        String unitString = "";

        if (velbeDex != null) {
            // unit suffix depends on the stat type
            switch (entryField.ordinal()) {
                case 0 -> unitString = " (" + velbeDex.getConsumptionType().getUnitString() + ")";
                case 1 -> unitString = " (" + velbeDex.getCurrency() + "/" + requireContext().getString(velbeDex.getDistanceUnit().getAbbrStringResourceId()) + ")";
                case 2 -> unitString = " (" + velbeDex.getCurrency() + "/" + requireContext().getString(velbeDex.getFuelUnit().getAbbrStringResourceId()) + ")";
                case 3 -> unitString = " (" + velbeDex.getCurrency() + ")";
                case 4 -> unitString = " (" + requireContext().getString(velbeDex.getFuelUnit().getAbbrStringResourceId()) + ")";
            }
        }

        // The title part is underlined, and the unit suffix, from title.length() to the end, is
        // drawn at 70% size. With an empty suffix, the size span covers no characters.
        SpannableString title2 = new SpannableString(TextFormat.concat(title, unitString));
        title2.setSpan(new RelativeSizeSpan(0.7f), title.length(), title2.length(), 0);
        title2.setSpan(new UnderlineSpan(), 0, title.length(), 0);
        label.setText(title2);
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View view = inflator.inflate(R.layout.frg_dashboard_fuel_ttc, container, false);
        // Arguments saved by the activity under this key are merged in, restoring a stat type
        // chosen before the fragment was destroyed.
        Bundle args = ((BaseActivity) getActivity()).getViewArgs("dashboard_fuel_ttc_fragment");
        requireArguments().putAll(args);

        ChartHolder vh = new ChartHolder();
        vh.chart = view.findViewById(R.id.id_dashboard_fuel_ttc_chart);
        vh.label = view.findViewById(R.id.id_dashboard_fuel_ttc_type);

        viewHolder = vh;

        dateFormat = new SimpleDateFormat("MMM ''yy");
        axisDateFormat = new SimpleDateFormat("MMM ''yy");

        // Taps on the title label go to a ClickDispatcher that holds this fragment.
        ClickDispatcher clickDispatcher = new ClickDispatcher(2, this);
        viewHolder.label.setOnClickListener(clickDispatcher);

        LineChart lineChart = viewHolder.chart;
        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();

        int paddingDp = 15;

        lineChart.getDescription().setEnabled(false);
        lineChart.setMaxVisibleValueCount(12);
        lineChart.setDrawGridBackground(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setNoDataText("");

        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(false);

        int bottomPadding = FormatUtils.dpToPx(requireActivity(), paddingDp);
        int topPadding = FormatUtils.dpToPx(requireActivity(), paddingDp);
        float horizontalPadding = FormatUtils.dpToPx(requireActivity(), 0);

        // The plot keeps 15dp above and below, for the labels, and no horizontal inset.
        lineChart.setViewPortOffsets(horizontalPadding, topPadding, horizontalPadding, bottomPadding);

        lineChart.setDragEnabled(true);

        // The marker reads its content through a data source bound to this fragment.
        FuelTtcDataSource viewData = new FuelTtcDataSource(this);
        MarkerView markerView = new MarkerFuelTtc(getActivity(), R.layout.frg_dashboard_fuel_ttc_marker, viewData);
        markerView.setChartView(viewHolder.chart);
        viewHolder.chart.setMarker(markerView);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(ColorResources.getColor(requireActivity(), R.color.clr_txt_grey_disabled));
        xAxis.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        xAxis.setTextColor(ColorResources.getColor(requireActivity(), R.color.clr_txt_grey_label));
        xAxis.setTextSize(11f);
        // The x axis shows 3 labels, and setData gives them axisFormatter.
        xAxis.setLabelCount(3);
        xAxis.setYOffset(0);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseActivity activity = (BaseActivity) getActivity();
        // The current arguments, including any type set through setStatType, are stored for the
        // next onCreateView.
        activity.setViewArgs("dashboard_fuel_ttc_fragment", getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle data = requireArguments();
        // Without a stored id, the chart falls back to CONSUMPTION.
        int statTypeField = data.getInt("key_type_id", EntryField.CONSUMPTION.getId());
        statType = EntryField.get(statTypeField);
        updateTitle(statType);
    }

    public void setData(VelbeDex stats) {
        velbeDex = stats;
        // Period ordinal 3 labels the axis by year alone. Every other period uses an abbreviated
        // month with an apostrophe and a two-digit year.
        axisDateFormat.applyPattern(stats.getPeriod().ordinal() != 3 ? "MMM ''yy" : "yyyy");
        updateTitle(statType);

        // Pit types with 7 or more stats let the axis scale itself. Otherwise the minimum is
        // pinned to getChartMinimum, the same floor used by the padding points in updateChart.
        if (statType.isPit() && velbeDex.getStatsByType(statType).size() >= 7) {
            viewHolder.chart.getAxisLeft().resetAxisMinimum();
        } else {
            viewHolder.chart.getAxisLeft().setAxisMinimum(getChartMinimum());
        }

        LineChart lineChart = viewHolder.chart;
        XAxis xAxis = viewHolder.chart.getXAxis();
        // The formatter is detached while updateChart swaps the data, then attached again once the
        // new entries exist.
        xAxis.setValueFormatter(null);
        updateChart();
        xAxis.setValueFormatter(axisFormatter);

        // Old highlights are cleared because their indices may not exist in the new data.
        lineChart.highlightValues(null);
        // Minimum and maximum are both set to 6 x units, which fixes the window at seven
        // positions. The view then scrolls to the x value one below the stat count, before the
        // 500ms vertical animation.
        lineChart.setVisibleXRangeMaximum(6);
        lineChart.setVisibleXRangeMinimum(6);
        lineChart.moveViewToX(stats.getStatsByType(statType).size() - 1);
        lineChart.animateY(500, Easing.EaseInOutQuad);
    }
}
