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
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws the slices of the first data set over maxAngle degrees, starting at rotationAngle
 * (0 = three o'clock, clockwise), as a ring around a hole or as a full pie, and a text in the
 * middle. A highlight points at a slice by its index (kept as the highlight's x).
 */
public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private float centerTextOffsetX;
    private float centerTextOffsetY;
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private static final ValueFormatter VALUE_FORMATTER = new ValueFormatter();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /** The text in the middle; its spans are drawn too. */
    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
        invalidate();
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
        invalidate();
    }

    /** Moves the middle text by these dp. */
    public void setCenterTextOffset(float x, float y) {
        this.centerTextOffsetX = x;
        this.centerTextOffsetY = y;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    /** Whether a drag turns the pie. */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /** Degrees the slices share, up to 360. */
    public void setMaxAngle(float maxAngle) {
        this.maxAngle = Math.max(90f, Math.min(360f, maxAngle));
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = ((angle % 360f) + 360f) % 360f;
    }

    @Override
    public Entry getEntryForHighlight(Highlight high) {
        PieDataSet set = data == null ? null : data.getDataSetByIndex(0);
        int index = (int) high.getX();
        if (set == null || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(index);
    }

    private float radius() {
        return Math.max(0f, Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - dp(1f));
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected boolean hasValues() {
        return data != null;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSetByIndex(0);
        float radius = radius();
        float cx = centerX();
        float cy = centerY();
        float sum = set == null ? 0f : set.getValueSum();
        if (set != null && sum > 0f && radius > 0f) {
            float shift = dp(set.getSelectionShift());
            float outer = Math.max(1f, radius - shift);
            float inner = drawHole ? outer * holeRadius / 100f : 0f;
            float space = (float) Math.toDegrees(dp(set.getSliceSpace()) / outer);
            float angle = rotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry entry = set.getEntryForIndex(i);
                float sweep = entry.getValue() / sum * maxAngle;
                float drawn = sweep * phaseY;
                if (drawn > 0f) {
                    float mid = angle + sweep / 2f;
                    float sx = cx;
                    float sy = cy;
                    if (isHighlighted(i)) {
                        sx += (float) (shift * Math.cos(Math.toRadians(mid)));
                        sy += (float) (shift * Math.sin(Math.toRadians(mid)));
                    }
                    float start = angle;
                    if (drawn > space && space > 0f) {
                        start += space / 2f;
                        drawn -= space;
                    }
                    slicePaint.setColor(set.getColor(i));
                    if (drawHole) {
                        float width = outer - inner;
                        float ring = inner + width / 2f;
                        slicePaint.setStyle(Paint.Style.STROKE);
                        slicePaint.setStrokeWidth(width);
                        canvas.drawArc(new RectF(sx - ring, sy - ring, sx + ring, sy + ring), start, drawn, false, slicePaint);
                    } else {
                        slicePaint.setStyle(Paint.Style.FILL);
                        canvas.drawArc(new RectF(sx - outer, sy - outer, sx + outer, sy + outer), start, drawn, true, slicePaint);
                    }
                    float labelRadius = drawHole ? inner + (outer - inner) / 2f : outer * 0.6f;
                    float lx = sx + (float) (labelRadius * Math.cos(Math.toRadians(mid)));
                    float ly = sy + (float) (labelRadius * Math.sin(Math.toRadians(mid)));
                    setHighlightPosition(i, lx, ly);
                    if (set.isDrawValuesEnabled()) {
                        textPaint.setColor(set.getValueTextColor());
                        textPaint.setTextSize(dp(set.getValueTextSize()));
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        // Values go through one shared default formatter in this stub, whereas
                        // MPAndroidChart formats each value with the formatter set on its data
                        // set.
                        canvas.drawText(VALUE_FORMATTER.getFormattedValue(entry.getValue()), lx, ly, textPaint);
                    }
                    if (drawEntryLabels && entry.getData() instanceof CharSequence) {
                        // Entry labels always get a fixed white colour and a 10 dp size in this
                        // stub, while MPAndroidChart lets the chart's setEntryLabelColor and
                        // setEntryLabelTextSize change them.
                        textPaint.setColor(Color.WHITE);
                        textPaint.setTextSize(dp(10f));
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(entry.getData().toString(), lx, ly + textPaint.getTextSize(), textPaint);
                    }
                }
                angle += sweep;
            }
            if (drawHole && Color.alpha(holeColor) > 0) {
                slicePaint.setStyle(Paint.Style.FILL);
                slicePaint.setColor(holeColor);
                canvas.drawCircle(cx, cy, inner, slicePaint);
            }
        }
        if (drawCenterText && centerText.length() > 0) {
            float inner = drawHole ? radius * holeRadius / 100f : radius;
            int width = Math.max(1, (int) (inner * 2f * 0.9f));
            // The middle text is always black in this stub, whereas MPAndroidChart lets
            // setCenterTextColor change it.
            centerPaint.setColor(Color.BLACK);
            centerPaint.setTextSize(dp(centerTextSize));
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), centerPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build();
            int saved = canvas.save();
            canvas.translate(cx - width / 2f + dp(centerTextOffsetX), cy - layout.getHeight() / 2f + dp(centerTextOffsetY));
            layout.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    private boolean isHighlighted(int index) {
        if (highlighted == null) {
            return false;
        }
        for (Highlight high : highlighted) {
            if ((int) high.getX() == index) {
                return true;
            }
        }
        return false;
    }

    private void setHighlightPosition(int index, float x, float y) {
        if (highlighted == null) {
            return;
        }
        for (Highlight high : highlighted) {
            if ((int) high.getX() == index) {
                high.setDraw(x, y);
            }
        }
    }

    /** The angle of a pixel around the middle, in degrees clockwise from three o'clock. */
    private float angleOf(float px, float py) {
        double degrees = Math.toDegrees(Math.atan2(py - centerY(), px - centerX()));
        return (float) ((degrees + 360d) % 360d);
    }

    @Override
    public Highlight getHighlightByTouchPoint(float px, float py) {
        PieDataSet set = data == null ? null : data.getDataSetByIndex(0);
        if (set == null) {
            return null;
        }
        float distance = (float) Math.hypot(px - centerX(), py - centerY());
        float radius = radius();
        if (distance > radius || (drawHole && distance < radius * holeRadius / 100f)) {
            return null;
        }
        float sum = set.getValueSum();
        if (sum <= 0f) {
            return null;
        }
        float angle = ((angleOf(px, py) - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / sum * maxAngle;
            if (angle >= start && angle < start + sweep) {
                return new Highlight(i, entry.getValue(), 0);
            }
            start += sweep;
        }
        return null;
    }

    /** A drag turns the pie when rotation is enabled. */
    @Override
    public boolean dragBy(float dx, float dy) {
        if (!rotationEnabled || data == null) {
            return false;
        }
        float radius = radius();
        if (radius <= 0f) {
            return false;
        }
        setRotationAngle(rotationAngle - (float) Math.toDegrees(dx / radius));
        invalidate();
        return true;
    }
}
