/*
 * Shows fuel statistics for one car: latest and average consumption, latest and average price per
 * unit, and cost, plus two tank selectors and a period link. The arguments Bundle holds
 * "key_period_id" and "key_tank_nbr". It is restored from the base activity under
 * "dashboard_fuel_pit_fragment" in onCreateView and saved back in onDestroy. DashboardFragment
 * reads those values to request stats, sets the tank listener fields and calls setData with the
 * results, so onCreateView must have built the views before onStart or setData run.
 */
package ee.dalnorix.drararex.presentation.view.dashboard;

import app.chart.ClickDispatcher;
import app.chart.FuelPeriodButtonListener;
import app.chart.FuellingsFilterViews;
import app.chart.PeriodChangeListener;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.widgets.TintableImageView;

import app.data.StatEntry;
import app.data.VelbeDex;

import app.format.FormatUtils;

import java.util.Objects;

import app.model.EntryField;
import app.model.PeriodUnit;

public class DashboardFuelPit
        extends Fragment {
    public final FuelPeriodButtonListener periodClickListener = new FuelPeriodButtonListener(this);
    public PopupMenu popupMenu;
    public FuellingsFilterViews views;
    public PeriodChangeListener tankOneListener;
    public PeriodChangeListener tankTwoListener;

    public static DashboardFuelPit newInstance() {
        final DashboardFuelPit dashboard = new DashboardFuelPit();
        final Bundle args = new Bundle();
        dashboard.setArguments(args);
        return dashboard;
    }

    public PeriodUnit getPeriod() {
        // With no stored period, the month period is used.
        return PeriodUnit.get(requireArguments().getInt("key_period_id", PeriodUnit.MONTH.getId()));
    }

    public final void refreshTankSelection() {
        // The tank defaults to 1; any value other than 1 or 2 leaves both icons unselected.
        final int tankNbr = requireArguments().getInt("key_tank_nbr", 1);
        ((TintableImageView) views.tankOne).setSelected(tankNbr == 1);
        ((TintableImageView) views.tankTwo).setSelected(tankNbr == 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frg_dashboard_fuel_pit, container, false);

        views = new FuellingsFilterViews();
        views.tanksLayout = view.findViewById(R.id.id_dashboard_fuel_tanks_layout);
        views.tankOne = view.findViewById(R.id.id_dashboard_fuel_tank_1);
        views.tankTwo = view.findViewById(R.id.id_dashboard_fuel_tank_2);
        ((TintableImageView) views.tankOne).setColorFilter(
                Objects.requireNonNull(
                        ContextCompat.getColorStateList(requireContext(), R.color.pager_tab_icon_color_selector)));
        ((TintableImageView) views.tankTwo).setColorFilter(
                Objects.requireNonNull(
                        ContextCompat.getColorStateList(requireContext(), R.color.pager_tab_icon_color_selector)));
        views.consumptionLabel = view.findViewById(R.id.id_dashboard_fuel_pit_consumption_label);
        views.priceLabel = view.findViewById(R.id.id_dashboard_fuel_pit_price_label);
        views.cost = view.findViewById(R.id.id_dashboard_fuel_pit_cost);
        views.latestConsumption = view.findViewById(R.id.id_dashboard_fuel_pit_latest_consumption);
        views.latestPrice = view.findViewById(R.id.id_dashboard_fuel_pit_latest_price);
        views.avgConsumption = view.findViewById(R.id.id_dashboard_fuel_pit_avg_consumption);
        views.avgPrice = view.findViewById(R.id.id_dashboard_fuel_pit_avg_price);
        views.period = view.findViewById(R.id.id_dashboard_fuel_pit_period);
        ((TextView) views.period).setPaintFlags(((TextView) views.period).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        views.costCircle = view.findViewById(R.id.id_dashboard_fuel_pit_cost_circle);
        // adjust size of cost circle according to display settings
        final float screenDensity = requireActivity().getResources().getDisplayMetrics().density;
        // For example, density 2 with a rate of 1.2 gives a scale of 1.2, a 240 px circle and 36
        // px margins; a rate of 0.8 becomes 1 and a rate of 2.0 becomes 1.5. The results are then
        // floored at 100 px and 15 px.
        final float scrRate = FormatUtils.getScreenScaleRate(getActivity());
        float scrScale = Math.min(scrRate, 1.5F);
        scrScale = (scrScale >= 1.0F) ? scrScale : 1;
        final int circleBaseSize = (int) (100.0F * screenDensity * scrScale);
        final int circleDiv = (int) (15.0F * screenDensity * scrScale);
        final int circleM = Math.max(circleDiv, 15);
        final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) views.costCircle.getLayoutParams();
        p.height = p.width = Math.max(circleBaseSize, 100);
        p.topMargin = p.bottomMargin = circleM;

        // Stored period and tank values are merged in here, and onStart then reflects them in the
        // period text and tank selection.
        requireArguments().putAll(((BaseActivity) getActivity()).getViewArgs("dashboard_fuel_pit_fragment"));
        ((TextView) views.period).setOnClickListener(periodClickListener);
        // One dispatcher with index 1 serves both tank icons.
        final ClickDispatcher tankClickListener = new ClickDispatcher(1, this);
        ((TintableImageView) views.tankOne).setOnClickListener(tankClickListener);
        ((TintableImageView) views.tankTwo).setOnClickListener(tankClickListener);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseActivity) getActivity()).setViewArgs("dashboard_fuel_pit_fragment", getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        ((TextView) views.period).setText(
                (getPeriod().ordinal() == 3) ? getString(R.string.str_period_this_year) : getString(R.string.str_period_this_month)
        );
        refreshTankSelection();
    }

    public void setData(final VelbeDex stats) {
        views.consumptionLabel.setText(stats.getConsumptionType().getUnitString());
        views.priceLabel.setText(String.format("%s/%s",
                stats.getCurrency(), getString(stats.getFuelUnit().getAbbrStringResourceId())));
        // A positive trend paints the latest value red, and a zero or negative trend paints it
        // green.
        final StatEntry consumptionStat = stats.getLastStat(EntryField.CONSUMPTION);
        ((TextView) views.latestConsumption).setText(FormatUtils.formatDouble(consumptionStat.getValue(), 2));
        ((TextView) views.latestConsumption).setBackgroundColor(ContextCompat.getColor(requireActivity(),
                stats.getLastStatTrend(consumptionStat) > 0 ?
                        R.color.clr_graph_red :
                        R.color.clr_graph_green));
        // A NaN average, for example one with no entries to average, is shown as 0.
        final double consumptionAverage = Double.isNaN(consumptionStat.getAverage()) ? 0 : consumptionStat.getAverage();
        ((TextView) views.avgConsumption).setText(FormatUtils.formatDouble(consumptionAverage, 2));
        final StatEntry priceStat = stats.getLastStat(EntryField.PRICE_PER_UNIT);
        ((TextView) views.latestPrice).setText(FormatUtils.formatDouble(priceStat.getValue(), 3));
        ((TextView) views.latestPrice).setBackgroundColor(ContextCompat.getColor(requireActivity(),
                stats.getLastStatTrend(priceStat) > 0 ?
                        R.color.clr_graph_red :
                        R.color.clr_graph_green));
        final double priceAverage = Double.isNaN(priceStat.getAverage()) ? 0 : priceStat.getAverage();
        ((TextView) views.avgPrice).setText(FormatUtils.formatDouble(priceAverage, 3));
        final StatEntry costStat = stats.getLastStat(EntryField.COST);
        // For example, a cost of 250 picks 19 sp, and at the maximum scale of 1.5 this becomes
        // 28.5, truncated to 28 sp.
        int textSize = costStat.getValue() < 10 ?
                23 :
                costStat.getValue() < 100 ?
                        22 :
                        costStat.getValue() < 1000 ?
                                19 :
                                costStat.getValue() < 10000 ?
                                        16 :
                                        14;
        final float scrRate = FormatUtils.getScreenScaleRate(getActivity());
        float scrScale = Math.min(scrRate, 1.5F);
        scrScale = (scrScale >= 1.0F) ? scrScale : 1;
        ((TextView) views.cost).setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (textSize * scrScale));
        // large font size for number, smaller for unit
        final TextView costView = (TextView) views.cost;
        final String unit = stats.getCurrency();
        final String costToDisplay = FormatUtils.formatDouble(costStat.getValue(), 2) + " " + unit;
        // For example, "12.50 EUR" has length 9 and the unit has length 3, so the span starts at 5
        // and covers the space and the unit at 0.6 size.
        final int start = costToDisplay.length() - unit.length() - 1;
        final Spannable sb = new SpannableString(costToDisplay);
        sb.setSpan(new RelativeSizeSpan(0.6f), start, sb.length(), 0);
        costView.setText(sb);
    }
}
