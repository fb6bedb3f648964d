/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry here serves.
 * Only the members the app calls, written from its callers; it holds the data and draws it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis and a left and right y axis. It shows a window of the x values (all of
 * them, or at most the visible range), which a drag or moveViewToX moves; the subclass draws the
 * data sets through xToPixel and yToPixel.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private int maxVisibleValueCount = 100;
    private boolean drawGridBackground;
    private boolean dragEnabled = true;
    private boolean customViewPortOffsets;
    private final RectF customOffsets = new RectF();
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum;
    private float viewLeftX = Float.NaN;
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final ValueFormatter VALUE_FORMATTER = new ValueFormatter();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    /** Value texts are drawn only while fewer entries than this are in view. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** Fixed space in px between the view's edges and the data area. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customViewPortOffsets = true;
        customOffsets.set(left, top, right, bottom);
        invalidate();
    }

    /** The widest x range shown at once; more data can be dragged into view. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** The narrowest x range shown at once. */
    public void setVisibleXRangeMinimum(float minXRange) {
        this.visibleXRangeMinimum = minXRange;
        invalidate();
    }

    /** Puts the left edge of the view at this x value, as far as the data reaches. */
    public void moveViewToX(float xValue) {
        this.viewLeftX = xValue;
        invalidate();
    }

    @Override
    public void setData(T data) {
        viewLeftX = Float.NaN;
        super.setData(data);
    }

    // ---- the window of values shown -----------------------------------------------------------

    /** The x range in view: all data, cut to the visible maximum, at least the visible minimum. */
    protected float visibleRange() {
        float full = data.getXMax() - data.getXMin();
        float range = Math.min(full, visibleXRangeMaximum);
        if (range < visibleXRangeMinimum && full > range) {
            range = Math.min(full, visibleXRangeMinimum);
        }
        return range > 0f ? range : 1f;
    }

    /** The x value at the left edge of the view. */
    protected float visibleLeft() {
        float min = data.getXMin();
        float full = data.getXMax() - min;
        float range = visibleRange();
        if (full <= range) {
            return full == 0f ? min - 0.5f : min;
        }
        float left = Float.isNaN(viewLeftX) ? min : viewLeftX;
        return Math.max(min, Math.min(left, data.getXMax() - range));
    }

    protected float axisMin(YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float dataMin = data.getYMin(dependency);
        float dataMax = data.getYMax(dependency);
        if (axis.isAxisMinCustom()) {
            return axis.getAxisMinimum();
        }
        if (dataMin > dataMax) {
            return 0f;
        }
        float span = dataMax - dataMin;
        return dataMin - (span == 0f ? Math.abs(dataMin) * 0.1f : span * 0.1f);
    }

    /**
     * Only a custom minimum is read on this path; a maximum set on the axis is never consulted,
     * while the library honours setAxisMaximum and places the top of the axis there.
     */
    protected float axisMax(YAxis.AxisDependency dependency) {
        float min = axisMin(dependency);
        float dataMax = data.getYMax(dependency);
        if (dataMax < min) {
            return min + 1f;
        }
        float span = dataMax - min;
        return span == 0f ? min + 1f : dataMax + span * 0.1f;
    }

    /** The data area in px. */
    protected RectF contentRect() {
        if (customViewPortOffsets) {
            return new RectF(customOffsets.left, customOffsets.top,
                    getWidth() - customOffsets.right, getHeight() - customOffsets.bottom);
        }
        // No room is kept for a legend, which this stub never draws, while the library draws the
        // legend and reserves space for it around the data area.
        float left = dp(10f);
        float right = dp(10f);
        float top = dp(10f);
        float bottom = dp(10f);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += labelWidth(axisLeft);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right += labelWidth(axisRight);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float height = dp(xAxis.getTextSize()) + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        return new RectF(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float labelWidth(YAxis axis) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        return textPaint.measureText(axis.getFormattedLabel(axisMax(axis.getAxisDependency())))
                + dp(axis.getXOffset());
    }

    protected float xToPixel(RectF content, float x) {
        return content.left + (x - visibleLeft()) / visibleRange() * content.width();
    }

    protected float yToPixel(RectF content, float y, YAxis.AxisDependency dependency) {
        float min = axisMin(dependency);
        float max = axisMax(dependency);
        return content.bottom - (y * phaseY - min) / (max - min) * content.height();
    }

    protected float pixelToX(RectF content, float px) {
        return visibleLeft() + (px - content.left) / content.width() * visibleRange();
    }

    // ---- touch ----------------------------------------------------------------------------------

    @Override
    public Highlight getHighlightByTouchPoint(float px, float py) {
        if (!hasValues()) {
            return null;
        }
        RectF content = contentRect();
        float x = pixelToX(content, px);
        Highlight best = null;
        float bestXDistance = Float.MAX_VALUE;
        float bestYDistance = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            Entry entry = set.getEntryForXValue(x);
            if (entry == null) {
                continue;
            }
            float xDistance = Math.abs(xToPixel(content, entry.getX()) - px);
            float yDistance = Math.abs(yToPixel(content, entry.getY(), set.getAxisDependency()) - py);
            if (xDistance < bestXDistance || (xDistance == bestXDistance && yDistance < bestYDistance)) {
                bestXDistance = xDistance;
                bestYDistance = yDistance;
                best = new Highlight(entry.getX(), entry.getY(), i);
            }
        }
        return best;
    }

    @Override
    public boolean dragBy(float dx, float dy) {
        // dy is ignored, so a drag moves the view only along x, while the library also drags
        // vertically when the chart is zoomed in.
        if (!dragEnabled || !hasValues()) {
            return false;
        }
        float before = visibleLeft();
        viewLeftX = before + dx / contentRect().width() * visibleRange();
        if (visibleLeft() == before) {
            return false;
        }
        invalidate();
        return true;
    }

    // ---- drawing --------------------------------------------------------------------------------

    /** Draws the data sets into the data area. */
    protected abstract void drawData(Canvas canvas, RectF content);

    @Override
    protected void drawChart(Canvas canvas) {
        RectF content = contentRect();
        if (content.width() <= 0f || content.height() <= 0f) {
            return;
        }
        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            // The grid background colour is fixed here, while the library lets
            // setGridBackgroundColor change it and only uses this light grey by default.
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, linePaint);
        }
        drawGrid(canvas, content);

        int saved = canvas.save();
        canvas.clipRect(content.left, content.top - dp(4f), content.right, content.bottom + dp(4f));
        drawData(canvas, content);
        drawLimitLines(canvas, content, axisLeft);
        drawLimitLines(canvas, content, axisRight);
        drawValues(canvas, content);
        drawHighlights(canvas, content);
        canvas.restoreToCount(saved);

        drawXAxis(canvas, content);
        drawYAxis(canvas, content, axisLeft);
        drawYAxis(canvas, content, axisRight);
    }

    /** Label positions: multiples of a round step (1, 2 or 5 times a power of ten) in the range. */
    protected static List<Float> labelValues(float from, float to, int count) {
        List<Float> values = new ArrayList<>();
        float range = to - from;
        if (range <= 0f || count <= 0) {
            return values;
        }
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude;
        for (double factor : new double[]{1, 2, 5, 10}) {
            step = factor * magnitude;
            if (step >= raw) {
                break;
            }
        }
        double first = Math.ceil(from / step) * step;
        for (double value = first; value <= to + step * 1e-6; value += step) {
            values.add((float) value);
        }
        return values;
    }

    private void drawGrid(Canvas canvas, RectF content) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(null);
        linePaint.setStrokeWidth(dp(0.5f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(xAxis.getGridColor());
            float left = visibleLeft();
            for (float x : labelValues(left, left + visibleRange(), xAxis.getLabelCount())) {
                float px = xToPixel(content, x);
                canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
                continue;
            }
            linePaint.setColor(axis.getGridColor());
            YAxis.AxisDependency dependency = axis.getAxisDependency();
            for (float y : labelValues(axisMin(dependency), axisMax(dependency), axis.getLabelCount())) {
                float py = yToPixelNoPhase(content, y, dependency);
                canvas.drawLine(content.left, py, content.right, py, linePaint);
            }
        }
    }

    private float yToPixelNoPhase(RectF content, float y, YAxis.AxisDependency dependency) {
        float min = axisMin(dependency);
        float max = axisMax(dependency);
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    private void drawLimitLines(Canvas canvas, RectF content, YAxis axis) {
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            float py = yToPixelNoPhase(content, line.getLimit(), axis.getAxisDependency());
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(line.getLineColor());
            linePaint.setStrokeWidth(dp(line.getLineWidth()));
            linePaint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(content.left, py, content.right, py, linePaint);
            linePaint.setPathEffect(null);

            String label = line.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            textPaint.setColor(line.getTextColor());
            textPaint.setTypeface(line.getTypeface());
            textPaint.setTextSize(dp(line.getTextSize()));
            float gap = dp(line.getXOffset());
            float above = py - dp(line.getYOffset()) - dp(line.getLineWidth());
            float below = py + dp(line.getYOffset()) + textPaint.getTextSize();
            switch (line.getLabelPosition()) {
                case LEFT_TOP:
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, content.left + gap, above, textPaint);
                    break;
                case LEFT_BOTTOM:
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, content.left + gap, below, textPaint);
                    break;
                case RIGHT_BOTTOM:
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, content.right - gap, below, textPaint);
                    break;
                default:
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, content.right - gap, above, textPaint);
                    break;
            }
        }
    }

    private void drawValues(Canvas canvas, RectF content) {
        float left = visibleLeft();
        float right = left + visibleRange();
        List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
        for (IDataSet<? extends Entry> set : sets) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            int inView = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                if (x >= left && x <= right) {
                    inView++;
                }
            }
            // The count is of this set's entries inside the x window, while the library compares
            // the entry count of the whole data, scaled by the zoom, with this maximum.
            if (inView >= maxVisibleValueCount) {
                continue;
            }
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setTypeface(null);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float px = xToPixel(content, entry.getX());
                float py = yToPixel(content, entry.getY(), set.getAxisDependency());
                // Every set is formatted by the one shared default formatter, so a value formatter
                // given to a data set, which the library would use, has no effect here.
                canvas.drawText(VALUE_FORMATTER.getFormattedValue(entry.getY()), px, py - dp(5f), textPaint);
            }
        }
    }

    private void drawHighlights(Canvas canvas, RectF content) {
        if (highlighted == null) {
            return;
        }
        for (Highlight high : highlighted) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(high.getDataSetIndex());
            Entry entry = getEntryForHighlight(high);
            if (set == null || entry == null) {
                continue;
            }
            float px = xToPixel(content, entry.getX());
            float py = yToPixel(content, entry.getY(), set.getAxisDependency());
            high.setDraw(px, py);
            linePaint.setStyle(Paint.Style.STROKE);
            // The highlight colour is fixed, while the library takes it from each data set's
            // highlight colour, of which this orange is only the default.
            linePaint.setColor(Color.rgb(255, 187, 115));
            linePaint.setPathEffect(null);
            boolean vertical = true;
            boolean horizontal = true;
            if (set instanceof DataSet) {
                DataSet<?> dataSet = (DataSet<?>) set;
                linePaint.setStrokeWidth(dp(dataSet.getHighlightLineWidth()));
                vertical = dataSet.isVerticalHighlightIndicatorEnabled();
                horizontal = dataSet.isHorizontalHighlightIndicatorEnabled();
            }
            if (vertical) {
                canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            }
            if (horizontal) {
                canvas.drawLine(content.left, py, content.right, py, linePaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(null);
            linePaint.setStrokeWidth(dp(1f));
            linePaint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, lineY, content.right, lineY, linePaint);
        }
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTypeface(xAxis.getTypeface());
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float textY = bottom ? lineY + dp(xAxis.getYOffset()) + textPaint.getTextSize() : lineY - dp(xAxis.getYOffset());
        float left = visibleLeft();
        for (float x : labelValues(left, left + visibleRange(), xAxis.getLabelCount())) {
            String label = xAxis.getFormattedLabel(x);
            if (label == null || label.isEmpty()) {
                continue;
            }
            float px = xToPixel(content, x);
            float half = textPaint.measureText(label) / 2f;
            px = Math.max(half, Math.min(px, getWidth() - half));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label, px, textY, textPaint);
        }
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float lineX = left ? content.left : content.right;
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(null);
            linePaint.setStrokeWidth(dp(1f));
            linePaint.setColor(axis.getAxisLineColor());
            canvas.drawLine(lineX, content.top, lineX, content.bottom, linePaint);
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setColor(axis.getTextColor());
        textPaint.setTypeface(axis.getTypeface());
        textPaint.setTextSize(dp(axis.getTextSize()));
        YAxis.AxisDependency dependency = axis.getAxisDependency();
        float gap = dp(axis.getXOffset());
        for (float y : labelValues(axisMin(dependency), axisMax(dependency), axis.getLabelCount())) {
            String label = axis.getFormattedLabel(y);
            float width = textPaint.measureText(label);
            float py = yToPixelNoPhase(content, y, dependency) + textPaint.getTextSize() / 2f + dp(axis.getYOffset());
            float px;
            if (left) {
                // outside the data area when there is room for the label, else just inside it
                px = content.left >= width + gap ? content.left - gap - width : content.left + gap;
            } else {
                px = getWidth() - content.right >= width + gap ? content.right + gap : content.right - gap - width;
            }
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, px, py, textPaint);
        }
    }
}
