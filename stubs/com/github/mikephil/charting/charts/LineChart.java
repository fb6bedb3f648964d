/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry here serves.
 * Only the members the app calls, written from its callers; it holds the data and draws it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a line (straight or smoothed), with its fill below and its circles. */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return data;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(canvas, content, set);
            }
        }
    }

    private void drawDataSet(Canvas canvas, RectF content, ILineDataSet set) {
        LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
        // Only HORIZONTAL_BEZIER is smoothed, so the library's CUBIC_BEZIER and STEPPED modes are
        // drawn here as straight segments, unlike the library, which curves or steps them.
        boolean smooth = line != null && line.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER;
        YAxis.AxisDependency dependency = set.getAxisDependency();

        Path path = new Path();
        float firstX = 0f;
        float prevX = 0f;
        float prevY = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            float px = xToPixel(content, entry.getX());
            float py = yToPixel(content, entry.getY(), dependency);
            if (i == 0) {
                path.moveTo(px, py);
                firstX = px;
            } else if (smooth) {
                float midX = prevX + (px - prevX) / 2f;
                path.cubicTo(midX, prevY, midX, py, px, py);
            } else {
                path.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }

        if (line != null && line.isDrawFilledEnabled()) {
            float min = axisMin(dependency);
            float max = axisMax(dependency);
            float base = Math.max(min, Math.min(0f, max));
            float baseY = content.bottom - (base - min) / (max - min) * content.height();
            Path fill = new Path(path);
            fill.lineTo(prevX, baseY);
            fill.lineTo(firstX, baseY);
            fill.close();
            Drawable drawable = line.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(line.getFillColor());
                fillPaint.setAlpha(line.getFillAlpha());
                canvas.drawPath(fill, fillPaint);
            }
        }

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(line != null ? line.getLineWidth() : 1f));
        linePaint.setPathEffect(line != null ? line.getDashPathEffect() : null);
        canvas.drawPath(path, linePaint);
        linePaint.setPathEffect(null);

        if (line != null && line.isDrawCirclesEnabled()) {
            drawCircles(canvas, content, line);
        }
    }

    /** A circle per entry; with a hole it is a ring around the hole colour. */
    private void drawCircles(Canvas canvas, RectF content, LineDataSet line) {
        float radius = dp(line.getCircleRadius());
        YAxis.AxisDependency dependency = line.getAxisDependency();
        for (int i = 0; i < line.getEntryCount(); i++) {
            Entry entry = line.getEntryForIndex(i);
            float px = xToPixel(content, entry.getX());
            float py = yToPixel(content, entry.getY(), dependency);
            if (line.isDrawCircleHoleEnabled()) {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(line.getCircleHoleColor());
                if (Color.alpha(line.getCircleHoleColor()) > 0) {
                    // The hole radius is always half the circle radius here, while the library
                    // takes it from the set's own circle hole radius.
                    canvas.drawCircle(px, py, radius / 2f, fillPaint);
                }
                fillPaint.setStyle(Paint.Style.STROKE);
                fillPaint.setStrokeWidth(radius / 2f);
                fillPaint.setColor(line.getCircleColor());
                canvas.drawCircle(px, py, radius * 0.75f, fillPaint);
            } else {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(line.getCircleColor());
                canvas.drawCircle(px, py, radius, fillPaint);
            }
        }
    }
}
