/*
 * Bottom sheet that charts a route's speed and elevation against sample index with an
 * MPAndroidChart line chart. onCreateView inflates the layout, caps the sheet's height, styles the
 * axes and installs a TripRouteGraphMarker. setRoute then fills the chart with two data sets:
 * elevation on the hidden right axis and speed converted from kilometres to the route's unit on
 * the left axis. It also adds Max and Avg speed limit lines and attaches the time formatter, the
 * selection listener and the route on the marker. setHighlight and removeHighlight move the
 * selection from outside; all three read binding, so they must run between onCreateView and view
 * destruction.
 */
package ee.dalnorix.drararex.presentation.view.trips

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import app.databinding.BottomSheetGraphBinding
import ee.dalnorix.drararex.R
import ee.dalnorix.drararex.presentation.view.BaseBottomSheetFragment
import app.data.RouteSummary
import app.chart.DispatchRunnable
import trips.ChartValueSelectedListener
import app.trip.ui.RouteFragmentCallback
import app.trip.ui.TimeAxisFormatter
import app.trip.ui.TripRouteGraphFragmentFactory
import app.model.DistanceUnit
import app.format.FormatUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class TripRouteGraphFragment : BaseBottomSheetFragment() {

    private var binding: BottomSheetGraphBinding? = null

    /**
     * One light typeface shared by both axes and every limit line.
     */
    @JvmField val typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    @JvmField val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT) as SimpleDateFormat
    @JvmField val date = Date()

    @JvmField var positionSelectedListener: RouteFragmentCallback? = null

    fun setOnPositionSelectedListener(onPositionSelectedListener: RouteFragmentCallback) {
        positionSelectedListener = onPositionSelectedListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetGraphBinding.inflate(inflater, container, false)

        val activity = requireActivity()
        val portrait = Configuration.ORIENTATION_PORTRAIT == activity.resources.configuration.orientation
        // The screen size helper gets 2 in portrait and 1 in landscape; 48 dp is added before
        // converting to pixels. For example, 640 dp becomes 688 dp, and the sheet is capped at
        // that pixel size divided by 3.5.
        val screenSizeInDp = FormatUtils.getScreenSizeInDp(
            activity,
            if (portrait) 2 else 1
        ) + 48
        val screenSizeInPx = FormatUtils.dpToPx(activity, screenSizeInDp)
        val maxHeight = (screenSizeInPx / 3.5).toInt()
        binding?.bottomSheetLayout?.setMaxHeight(maxHeight)

        val chart = binding!!.graphChart

        chart.description.isEnabled = false
        // With more than 12 values visible the chart stops drawing value labels, and the data sets
        // disable value drawing anyway.
        chart.setMaxVisibleValueCount(12)
        chart.setDrawGridBackground(false)

        chart.legend.isEnabled = false

        chart.setDragEnabled(true)

        val leftAxis = chart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.typeface = typeface
        leftAxis.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.clr_txt_grey_label
            )
        )
        leftAxis.textSize = 11f
        leftAxis.setLabelCount(4)
        leftAxis.setYOffset(-5f)
        // Both axes start at zero, so speeds and elevations are drawn from a zero baseline rather
        // than auto-scaled from their minimum.
        leftAxis.axisMinimum = 0f

        val rightAxis = chart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        // The right axis carries only the elevation data set and shows no labels; the left axis
        // title shows the speed unit instead.
        rightAxis.setDrawLabels(false)
        rightAxis.axisMinimum = 0f

        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.axisLineColor = ContextCompat.getColor(
            requireActivity(),
            R.color.clr_txt_grey_disabled
        )
        xAxis.typeface = typeface
        xAxis.textColor = ContextCompat.getColor(
            requireActivity(),
            R.color.clr_txt_grey_label
        )
        xAxis.textSize = 11f
        xAxis.setLabelCount(4)
        xAxis.yOffset = 3f

        // setRoute later casts chart.marker back to this type, so this marker must stay installed.
        val mv = TripRouteGraphMarker(requireContext(), R.layout.frg_map_btm_sheet_graph_marker)
        mv.setChartView(chart)
        chart.setMarker(mv)

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // The work is posted to the view's queue, so it runs after the current main-thread pass
        // and not inside onResume.
        view?.post (DispatchRunnable(23, this))
    }

    private fun createDataSet(
        values: ArrayList<Entry>,
        lineColor: Int,
        fillColor: Int,
        isFillEnabled: Boolean,
        axisDependency: YAxis.AxisDependency
    ): LineDataSet {
        val set1 = LineDataSet(values, "set")

        set1.axisDependency = axisDependency
        set1.color = lineColor

        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.lineWidth = 1.1f

        set1.setDrawFilled(isFillEnabled)

        set1.setCircleColor(lineColor)
        set1.setCircleHoleColor(ContextCompat.getColor(requireActivity(), R.color.clr_transparent))

        set1.circleRadius = 1.7f

        set1.setDrawCircleHole(true)
        set1.setDrawCircles(false)
        set1.setDrawHorizontalHighlightIndicator(false)

        set1.highlightLineWidth = 1.7f

        set1.setDrawValues(false)
        set1.valueTextColor = Color.BLACK
        set1.valueTextSize = 9f

        // A positive fillColor is treated as a colour resource id and resolved; otherwise the line
        // colour is reused. Both callers pass resource ids, so the first branch is the one taken.
        // An alpha of 60 out of 255 keeps the fill translucent.
        if (fillColor > 0) {
            set1.fillColor = ContextCompat.getColor(requireActivity(), fillColor)
            set1.fillAlpha = 60
        } else {
            set1.fillColor = lineColor
            set1.fillAlpha = 60
        }

        return set1
    }

    override fun getPeekHeight(): Int
        = 0

    private fun createLimitLine(prefix: String, suffix: String, value: Double): LimitLine {
        // The label is the prefix, the value formatted with 0 as the digits argument, and the
        // suffix, e.g. "Max", the number and the speed unit string.
        val ll = LimitLine(value.toFloat(), "$prefix ${FormatUtils.formatDouble(value, 0)} $suffix")
        ll.lineWidth = .8f
        ll.enableDashedLine(10f, 40f, 0f)
        ll.textSize = 8f
        ll.typeface = typeface
        ll.textColor = ContextCompat.getColor(requireActivity(), R.color.clr_txt_grey_medium)
        ll.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        ll.lineColor = ContextCompat.getColor(requireActivity(), R.color.clr_graph_red_dark)
        return ll
    }

    fun removeHighlight() {
        binding!!.graphChart.highlightValues(null)
    }

    fun setHighlight(index: Int) {
        val chart = binding!!.graphChart
        val data = chart.data as LineData
        // Highlights x = index on data set 0, which setRoute fills with elevation, without
        // notifying the selection listener. The view then scrolls so that x sits 10 units from the
        // left edge; index 50 scrolls the view to start at 40.
        if (data.entryCount >= index) {
            val last = index.toFloat()
            chart.highlightValue(last, 0, false)
            chart.moveViewToX(last - 10)
        }
    }

    fun setRoute(route: RouteSummary) {
        val chart = binding!!.graphChart
        // Clears the old values and limit lines before rebuilding, because addLimitLine below
        // appends, and repeated calls would otherwise stack duplicate Max and Avg lines.
        if (chart.lineData != null) {
            chart.lineData.clearValues()
            chart.axisLeft.removeAllLimitLines()
            (chart.data as LineData).clearValues()
            chart.clear()
        }

        binding?.leftAxisTitle?.setText(getString(route.distanceUnit.speedStringResourceId))
        val speedUnit = context?.getString(route.distanceUnit.speedStringResourceId).orEmpty()

        // The time formatter is detached while the chart is rebuilt and reattached once the new
        // data and limit lines are in place.
        chart.xAxis.valueFormatter = null

        val sets = ArrayList<ILineDataSet>()

        // elevation dataset on the right axis
        val altValues = ArrayList<Entry>()
        // The x value is the sample index, so both data sets and any highlight index share one x
        // scale regardless of the time between samples.
        for ((i, alt) in route.metadata.smoothedElevations.withIndex()) {
            altValues.add(Entry(i.toFloat(), alt.toFloat()))
        }

        sets.add(
            createDataSet(
                altValues,
                ContextCompat.getColor(requireActivity(), R.color.clr_graph_grey_light),
                R.color.clr_graph_grey_light,
                false,
                YAxis.AxisDependency.RIGHT
            )
        )

        // speed dataset on the left axis, converted from km to the route's unit
        val values = ArrayList<Entry>()
        for ((i, alt) in route.metadata.speeds.withIndex()) {
            values.add(Entry(i.toFloat(), route.distanceUnit.getFactoredAmountAsDouble(alt.toDouble(), DistanceUnit.KM).toFloat()))
        }

        sets.add(
            createDataSet(
                values,
                ContextCompat.getColor(requireActivity(), R.color.clr_graph_green),
                R.color.clr_graph_green,
                true,
                YAxis.AxisDependency.LEFT
            )
        )

        // create a data object with the data set
        val data = LineData(sets)
        data.setValueTextSize(9f)

        // set data
        chart.data = data

        // Max and average speeds are converted from kilometres with the same factor as the speed
        // points, so the lines sit on the plotted curve's scale.
        chart.axisLeft.addLimitLine(createLimitLine("Max", speedUnit, route.distanceUnit.getFactoredAmountAsDouble(route.maxSpeed, DistanceUnit.KM)))
        chart.axisLeft.addLimitLine(createLimitLine("Avg", speedUnit, route.distanceUnit.getFactoredAmountAsDouble(route.averageSpeed, DistanceUnit.KM)))

        chart.xAxis.valueFormatter = TimeAxisFormatter(
            route, this
        )

        chart.setOnChartValueSelectedListener(
            ChartValueSelectedListener(route, this)
        )

        val marker = chart.marker as TripRouteGraphMarker
        marker.setRoute(route)

        // The previous highlight is cleared so a selection from an earlier route is not carried
        // over, then the new data animates in along Y over 500 ms.
        removeHighlight()
        chart.animateY(500, Easing.EaseInOutQuad)
    }

    companion object : TripRouteGraphFragmentFactory(null)

}
