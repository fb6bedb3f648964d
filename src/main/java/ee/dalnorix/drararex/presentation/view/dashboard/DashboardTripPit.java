/*
 * Shows how trip distance splits between business and private use, with three pie charts, two
 * distance labels and a clickable period label. onCreateView inflates the layout, gathers the
 * views into a TripPitViews holder, sizes and configures the charts, seeds them with empty data
 * and attaches click and gesture listeners that receive this fragment. Callers then push figures
 * through setData, which relies on updatePieChart to redraw a chart only when its slice values
 * change. The selected period lives in the arguments Bundle under "key_period_id": onCreateView
 * merges the activity's saved view args into it, selectPeriod rewrites it, and onDestroy hands it
 * back to the activity.
 */
package ee.dalnorix.drararex.presentation.view.dashboard;

import app.chart.PeriodChangeListener2;
import app.chart.PeriodSelectorListener;
import app.chart.TripPitClickListener;
import app.chart.TripPitFirstTapListener;
import app.chart.TripPitPeriodTapListener;
import app.chart.TripPitSecondTapListener;
import app.chart.TripPitViews;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;

import app.data.DistanceSummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.DistanceUnit;
import app.model.PeriodUnit;

import app.format.FormatUtils;

import app.resources.ColorResources;

/**
 * Dashboard widget displaying business/private trip splits and totals.
 */
public class DashboardTripPit extends Fragment {

	/**
	 * Assigned only in onCreateView; setData, onStart and updatePeriodLabel dereference it, so
	 * calling them before the view exists throws a NullPointerException.
	 */
	public TripPitViews             views;
	public PopupMenu                popupMenu;
	/**
	 * selectPeriod calls this without a null check, so it must be set through
	 * setPeriodChangeListener before any period is selected.
	 */
	public PeriodChangeListener2    periodListener;
	public PeriodSelectorListener   tripTypeListener;

	// ==== PUBLIC UTILITIES =======================================================================================================
	public DashboardTripPit() {}

	/**
	 * Attaches an empty Bundle so requireArguments() in getPeriod, onCreateView and selectPeriod
	 * does not throw; a fragment made with the bare constructor has no arguments.
	 */
	public static DashboardTripPit newInstance() {
		DashboardTripPit frag = new DashboardTripPit();
		Bundle args = new Bundle();
		frag.setArguments(args);
		return frag;
	}

	// ---- PERIOD -------------------------------------------------------------------------------------------------------------------
	public PeriodUnit getPeriod() {
		Bundle args = requireArguments();
		// Falls back to the MONTH id when no period has been stored yet, such as on first display.
		return PeriodUnit.get(args.getInt("key_period_id", PeriodUnit.MONTH.getId()));
	}

	// ==== LISTENERS ==============================================================================================================
	public void setTripTypeClickListener(PeriodSelectorListener listener) {
		this.tripTypeListener = listener;
	}

	public void setPeriodChangeListener(PeriodChangeListener2 listener) {
		this.periodListener = listener;
	}

	// ==== VIEW LIFECYCLE =========================================================================================================
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View   bgView    = inflater.inflate(R.layout.frg_dashboard_trip_pit, container, false);

		views = new TripPitViews();
		views.businessDetail = bgView.findViewById(R.id.id_dashboard_trip_pit_detail_business_la);
		views.privateDetail = bgView.findViewById(R.id.id_dashboard_trip_pit_detail_private_la);
		views.totalChart = (PieChart) bgView.findViewById(R.id.id_dashboard_trip_pit_chart_total);
		views.businessChart = (PieChart) bgView.findViewById(R.id.id_dashboard_trip_pit_chart_business);
		views.privateChart = (PieChart) bgView.findViewById(R.id.id_dashboard_trip_pit_chart_private);
		views.periodLabel = (TextView) bgView.findViewById(R.id.id_dashboard_trip_pit_period);
		TextView periodLabel = (TextView) views.periodLabel;
		// OR-ing the flag keeps the label's existing paint flags and only adds the underline.
		periodLabel.setPaintFlags(periodLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		views.businessDistance = (TextView) bgView.findViewById(R.id.id_dashboard_trip_pit_business_dist);
		views.privateDistance = (TextView) bgView.findViewById(R.id.id_dashboard_trip_pit_private_dist);

		float scrDens    = this.requireActivity().getResources().getDisplayMetrics().density;
		// Despite its name, isPortrait holds the raw orientation constant; landscape fixes the
		// factor at 1.0, any other orientation takes the rate from FormatUtils.getScreenScaleRate.
		int   isPortrait = this.requireActivity().getResources().getConfiguration().orientation;
		float sfactor = isPortrait == Configuration.ORIENTATION_LANDSCAPE
				? 1.0f
				: FormatUtils.getScreenScaleRate(getActivity());

		// Together with the next step this clamps the factor to the range 1.0 to 2.0, so a rate of
		// 2.6 becomes 2.0 and 0.8 becomes 1.0.
		if (sfactor > 2.0f) {
			sfactor = 2.0f;
		}

		sfactor = sfactor < 1.0 ?
				1.0f :
				sfactor;

		// view scaling
		int iconSize = (int) (130 * scrDens * sfactor);
		PieChart chartTotal = (PieChart) views.totalChart;
		ViewGroup.LayoutParams lp = chartTotal.getLayoutParams();

		// The total chart is 130 dp times the factor, e.g. density 3 and factor 1.5 give 585 px;
		// the max keeps at least 130 px, so density 0.75 with factor 1 (97 px) is raised to 130.
		lp.height = Math.max(iconSize, 130);
		lp.width = Math.max(iconSize, 130);
		// view scaling
		iconSize = (int) (40 * scrDens);
		// The two small charts use 40 dp with no screen factor, e.g. 80 px at density 2, and never
		// fewer than 40 px.
		lp = ((PieChart) views.businessChart).getLayoutParams();
		lp.height = Math.max(iconSize, 40);
		lp.width = Math.max(iconSize, 40);
		// view scaling
		lp = ((PieChart) views.privateChart).getLayoutParams();
		lp.height = Math.max(iconSize, 40);
		lp.width = Math.max(iconSize, 40);

		// total chart configuration
		configureChart(chartTotal, 95f, 270f, 135f);

		// business chart configuration
		configureChart((PieChart) views.businessChart, 91f, 360f, 270f);

		// private chart configuration
		configureChart((PieChart) views.privateChart, 91f, 360f, 270f);

		// initial empty data
		updatePieChart(chartTotal, buildEntries(0, 0, true), getTotalColors(), false);
		// With empty set to true, buildEntries returns three zero slices, so each chart gets a
		// data set but draws nothing. This also makes getData() non-null, so later setData calls
		// take the value-reuse branch of updatePieChart.
		updatePieChart((PieChart) views.businessChart, buildEntries(0, 0, true), getBusinessColors(), false);
		updatePieChart((PieChart) views.privateChart, buildEntries(0, 0, true), getPrivateColors(), false);

		// listeners
		((TextView) views.periodLabel).setOnClickListener(new TripPitClickListener(this, 0));
		((View) views.businessDetail).setOnClickListener(new TripPitClickListener(this, 1));
		((View) views.privateDetail).setOnClickListener(new TripPitClickListener(this, 2));

		((PieChart) views.businessChart).setOnChartGestureListener(new TripPitFirstTapListener(this));
		((PieChart) views.privateChart).setOnChartGestureListener(new TripPitSecondTapListener(this));
		((PieChart) views.totalChart).setOnChartGestureListener(new TripPitPeriodTapListener(this));

		// restore view data
		Bundle receivedArgs = requireArguments();
		// The cast requires the host activity to be a BaseActivity; any other host throws
		// ClassCastException here and again in onDestroy.
		BaseActivity activity = (BaseActivity) getActivity();
		Bundle sharedArgs    = activity.getViewArgs("dashboard_trip_pit_fragment");
		// putAll overwrites matching keys, so a period saved in onDestroy replaces whatever the
		// fragment's own arguments held.
		receivedArgs.putAll(sharedArgs);
		return bgView;
	}

	// ---- LIFECYCLE ----------------------------------------------------------------------------------------------------------------
	@Override
	public void onDestroy() {
		// Saves the arguments, including any period written by selectPeriod, under the same key
		// onCreateView reads them back from.
		super.onDestroy();
		((BaseActivity) getActivity()).setViewArgs("dashboard_trip_pit_fragment", getArguments());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreateView, so views is set; the label is refreshed from the stored period
		// each time the fragment starts.
		PeriodUnit period = getPeriod();

		updatePeriodLabel(period);
	}

	// ==== UPDATE DATA ============================================================================================================
	public void setData(DistanceSummary summary, DistanceUnit unit) {
		// With empty false, a summary with zero business and zero private distance yields the
		// filler slice, e.g. entries 0, 0 and 1, so the total ring is drawn grey.
		boolean empty = false;
		double businessDistance = summary.getBusinessDistance();
		double privateDistance  = summary.getPrivateDistance();

		// chart data update
		updatePieChart((PieChart) views.totalChart, buildEntries(businessDistance, privateDistance, empty), getTotalColors(), true);
		// All three charts get the same three entries; only their colour lists differ, so the
		// business chart paints the private slice grey and the private chart does the opposite.
		updatePieChart((PieChart) views.businessChart, buildEntries(businessDistance, privateDistance, empty), getBusinessColors(), true);
		updatePieChart((PieChart) views.privateChart, buildEntries(businessDistance, privateDistance, empty), getPrivateColors(), true);

		// distance updates
		double totalDistance = summary.getTotalDistance();
		PieChart totalChart = (PieChart) views.totalChart;
		String message = getString(R.string.str_dashboard_no_trips);
		int drkGray = ColorResources.getColor(requireActivity(), R.color.clr_txt_grey_dark);

		SpannableString msg;
		// A positive total shows the formatted distance, otherwise the no-trips message at 0.9
		// relative size.
		if (totalDistance > 0) {
			msg = FormatUtils.getDistanceSpannable(requireActivity(), totalDistance, unit);
			msg.setSpan(new ForegroundColorSpan(drkGray), 0, msg.length(),0);
		} else {
			msg = new SpannableString(message);
			msg.setSpan(new RelativeSizeSpan(0.9f), 0, msg.length(), 0);
		}
		// Applied after the branch so the grey colour and light typeface cover the text whichever
		// branch built it.
		msg.setSpan(new ForegroundColorSpan(drkGray), 0, msg.length(), 0);
		msg.setSpan(new TypefaceSpan("sans-serif-light"), 0, msg.length(), 0);

		totalChart.setCenterText(msg);
		// text
		int textSize;
		// Text shrinks as the number gets longer, e.g. 12345 falls in the below-100000 band and
		// gets 22, while the zero case shows the message at 21.
		if (totalDistance == 0) {
			textSize = 21;
		} else if (totalDistance < 1000) {
			textSize = 29;
		} else if (totalDistance < 10000) {
			textSize = 25;
		} else if (totalDistance < 100000) {
			textSize = 22;
		} else {
			textSize = 18;
		}

		totalChart.setCenterTextSize(textSize);
		totalChart.setCenterTextOffset(0f, 0f);

		// center text color for the ratio charts
		int resGray = ColorResources.getColor(this.requireActivity(), R.color.clr_txt_grey_dark);

		((PieChart) views.businessChart).setCenterText(buildPercentageSpannable(summary.getBusinessRatio(), resGray));
		((PieChart) views.businessChart).setCenterTextSize(12f);

		((PieChart) views.privateChart).setCenterText(buildPercentageSpannable(summary.getPrivateRatio(), resGray));
		((PieChart) views.privateChart).setCenterTextSize(12f);
		// update distance labels
		FragmentActivity activity = this.requireActivity();

		((TextView) views.businessDistance).setText(FormatUtils.getDistanceSpannable(activity, businessDistance, unit));
		((TextView) views.privateDistance).setText(FormatUtils.getDistanceSpannable(activity, privateDistance, unit));
	}

	/**
	 * Static, so it works on any PieChart. Only the first call, when the chart has no data,
	 * applies colours, slice spacing and selection shift; later calls swap values and ignore the
	 * colours passed in. Values identical to the shown ones skip both the redraw and the
	 * animation, so repeated setData calls with the same summary do not replay it.
	 */
	public static void updatePieChart(PieChart chart, ArrayList<PieEntry> entries, ArrayList<Integer> colors, boolean animate) {
		@SuppressWarnings ("unchecked")
		PieDataSet dataset;
		PieData   data;
		ChartData<?> chartData = chart.getData();

		if (chartData == null) {
			dataset = new PieDataSet(entries, "");
			dataset.setSliceSpace(3f);
			dataset.setColors(colors);
			dataset.setSelectionShift(0f); // disable highlight offset
			data = new PieData(dataset);
			data.setDrawValues(false);
			chart.setData(data);
			// Passing null clears any highlighted slice.
			chart.highlightValues(null); // disable initial highlight

			if (animate) {
				chart.animateY(500);
			} else {
				chart.invalidate();
			}
		} else {
			// Reads index 0 because the first-call branch creates exactly one data set.
			dataset = (PieDataSet) chart.getData().getDataSetByIndex(0);
			List<PieEntry> values = dataset.getValues();
			boolean same = false;

			// A null value list or a different entry count counts as changed; otherwise values are
			// compared slot by slot as exact floats.
			if (values != null && values.size() == entries.size()) {
				same = true;
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).getValue() != entries.get(i).getValue()) {
						same = false;
						break;
					}
				}
			}

			if (!same) {
				dataset.setValues(entries);
				// Both notifications run so the data and the chart recompute slice angles before
				// drawing.
				chart.getData().notifyDataChanged();
				chart.notifyDataSetChanged();

				if (animate) {
					chart.animateY(500);
				} else {
					chart.invalidate();
				}
			}
		}
	}

	/**
	 * Applies the light typeface and the colour across the whole of FormatUtils' percentage text.
	 */
	public static SpannableString buildPercentageSpannable(int percentage, int color) {
		SpannableString spannable = FormatUtils.getPercentageSpannable(percentage);

		spannable.setSpan(new TypefaceSpan("sans-serif-light"), 0, spannable.length(), 0);
		spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), 0);
		return spannable;
	}

	// ==== HELPERS ================================================================================================================
	public static ArrayList<PieEntry> buildEntries(double business, double private_, boolean empty) {
		// the third slice fills the ring when both distances are zero, unless disabled
		boolean noData     = (business + private_) == 0.0 && !empty;
		// Slots are business, private and filler, in the order the colour lists expect; e.g. 12.5
		// and 7.5 give 12.5, 7.5, 0. The cast to float can lose precision on very large distances.
		float[] vals       = {(float) business, (float) private_, noData ? 1f : 0f};
		ArrayList<PieEntry> entries = new ArrayList<>();
		int         i        = 0;
		for (float val : vals) {
			// The running index is stored as the entry's data object.
			entries.add(new PieEntry(val, i++));
		}

		return entries;
	}

	/**
	 * Builds a new list on each call, one colour per slot in buildEntries order, so a fragment
	 * that is not attached throws through requireActivity.
	 */
	public final ArrayList<Integer> getTotalColors() {
		return new ArrayList<>(Arrays.asList(
				ColorResources.getColor(this.requireActivity(), R.color.clr_graph_blue),
				ColorResources.getColor(this.requireActivity(), R.color.clr_graph_green),
				ColorResources.getColor(this.requireActivity(), R.color.clr_graph_grey)));
	}

	public final ArrayList<Integer> getBusinessColors() {
		return new ArrayList<>(Arrays.asList(
				ColorResources.getColor(this.requireActivity(), R.color.clr_graph_blue),
				ColorResources.getColor(this.requireActivity(), R.color.clr_graph_grey),
				ColorResources.getColor(this.requireActivity(), R.color.clr_graph_grey)));
	}

	public final ArrayList<Integer> getPrivateColors() {
		return new ArrayList<>(Arrays.asList(
				ColorResources.getColor(this.requireActivity(), R.color.clr_graph_grey),
				ColorResources.getColor(this.requireActivity(), R.color.clr_graph_green),
				ColorResources.getColor(this.requireActivity(), R.color.clr_graph_grey)));
	}

	/**
	 * Hole radius is a percentage of the chart radius. The total chart uses a 270-degree arc
	 * starting at 135 degrees; the small charts use a full circle starting at 270.
	 */
	public final void configureChart(PieChart chart, float holeRadius, float maxAngle, float rotationAngle) {
		chart.getDescription().setEnabled(false);
		chart.setDrawEntryLabels(false);
		chart.getLegend().setEnabled(false);
		chart.setHighlightPerTapEnabled(false);
		// An empty no-data text keeps a chart blank until its first data arrives.
		chart.setNoDataText("");
		// hole in the center of the pie, inner and outer angle
		chart.setDrawHoleEnabled(true);
		chart.setHoleColor(ColorResources.getColor(this.requireActivity(), R.color.clr_transparent));
		chart.setHoleRadius(holeRadius);
		chart.setDrawCenterText(true);
		chart.setRotationEnabled(false);
		chart.setMaxAngle(maxAngle);
		chart.setRotationAngle(rotationAngle);
	}

	public final void updatePeriodLabel(PeriodUnit period) {
		String label;

		// label chosen by the period's position in its enum
		switch (period.ordinal()) {
			case 0 -> label = getString(R.string.str_period_today);
			case 1 -> label = getString(R.string.str_period_this_week);
			case 2 -> label = getString(R.string.str_period_this_month);
			case 3 -> label = getString(R.string.str_period_this_year);
			default -> label = getString(R.string.str_period_this_month);
		}
		((TextView) views.periodLabel).setText(label);
	}

	public final void selectPeriod(PeriodUnit period) {
		// The label changes at once, then the id is stored so that getPeriod and onDestroy see it,
		// and only then is the listener told.
		updatePeriodLabel(period);
		Bundle args = requireArguments();
		args.putInt("key_period_id", period.getId());
		// period change event to parent
		periodListener.onPeriodChange(period);
	}
}
