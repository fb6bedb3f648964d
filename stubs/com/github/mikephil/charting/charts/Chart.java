/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry here serves.
 * Only the members the app calls, written from its callers; it holds the data and draws it plainly.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base of the charts: holds the data, the highlighted values, the marker and the listeners, runs
 * the y animation, and draws the no-data text, the description and the markers around what the
 * subclass draws.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private IMarker marker;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;
    private boolean highlightPerTapEnabled = true;
    protected Highlight[] highlighted;
    protected float phaseY = 1f;
    private ValueAnimator animator;
    private ChartTouchListener touchListener;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return data;
    }

    /** Shows new data; highlights of the old data are dropped. */
    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        notifyDataSetChanged();
    }

    /** Recomputes the bounds after the data changed, and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** Removes the data and the highlights. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** Highlights these values, or none for null; the selection listener is not called. */
    public void highlightValues(Highlight[] highs) {
        this.highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Highlights the entry of that data set closest to x. */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        IDataSet<? extends Entry> set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        Entry entry = set == null ? null : set.getEntryForXValue(x);
        highlightValue(entry == null ? null : new Highlight(entry.getX(), entry.getY(), dataSetIndex), callListener);
    }

    /** Highlights one value, or clears the highlight for null or a value not in the data. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry entry = high == null ? null : getEntryForHighlight(high);
        if (entry == null) {
            highlighted = null;
        } else {
            highlighted = new Highlight[]{high};
        }
        if (callListener && selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, high);
            }
        }
        invalidate();
    }

    /** The entry a highlight points at, or null. */
    public Entry getEntryForHighlight(Highlight high) {
        if (data == null) {
            return null;
        }
        IDataSet<? extends Entry> set = data.getDataSetByIndex(high.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            if (entry.getX() == high.getX()) {
                return entry;
            }
        }
        return null;
    }

    /** A tap at this pixel: highlights what is under it, and a second tap on it clears it. */
    public void highlightByTouch(float px, float py) {
        Highlight high = getHighlightByTouchPoint(px, py);
        if (high != null && highlighted != null && high.equalTo(highlighted[0])) {
            high = null;
        }
        highlightValue(high, true);
    }

    /** The value under a pixel of the chart, or null. */
    public abstract Highlight getHighlightByTouchPoint(float px, float py);

    /** A drag by these pixels; true when the chart moved. */
    public boolean dragBy(float dx, float dy) {
        return false;
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    /** Grows the values from zero to their height over the duration. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null) {
            touchListener = new ChartTouchListener(this);
        }
        return touchListener.onTouch(this, event);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected boolean hasValues() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasValues()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(dp(12f));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        drawChart(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Draws the data; highlights get their draw position set here. */
    protected abstract void drawChart(Canvas canvas);

    private void drawDescription(Canvas canvas) {
        String text = description.getText();
        if (!description.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        textPaint.setColor(description.getTextColor());
        textPaint.setTextSize(dp(description.getTextSize()));
        textPaint.setTypeface(description.getTypeface());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - getPaddingRight() - dp(description.getXOffset()),
                getHeight() - getPaddingBottom() - dp(description.getYOffset()), textPaint);
    }

    private void drawMarkers(Canvas canvas) {
        if (marker == null || highlighted == null) {
            return;
        }
        for (Highlight high : highlighted) {
            Entry entry = getEntryForHighlight(high);
            if (entry == null) {
                continue;
            }
            marker.refreshContent(entry, high);
            marker.draw(canvas, high.getDrawX(), high.getDrawY());
        }
    }
}
