/*
 * Draws a map-marker bubble in three steps: it paints a mask drawable, tints it with one color
 * through SRC_IN, and draws a shadow outline on top. Both layers always receive the same bounds.
 * Alpha and color filters are not supported and throw. MarkerBubble uses it as the background of
 * its bubble view.
 */
package map.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import ee.dalnorix.drararex.R;

public final class BubbleDrawable extends Drawable {

    public final Drawable background;
    public final Drawable border;
    /**
     * Opaque white by default; MarkerBubble replaces it through setColor.
     */
    public int color = 0xFFFFFFFF;

    public BubbleDrawable(Context c) {
        background = ContextCompat.getDrawable(c, R.drawable.amu_bubble_mask);
        border = ContextCompat.getDrawable(c, R.drawable.amu_bubble_shadow);
    }

    // Drawable implementation.

    @Override
    public void draw(Canvas canvas) {
        background.draw(canvas);
        // SRC_IN keeps the color only where pixels already exist. On the transparent bitmap
        // MarkerBubble draws into, that leaves just the mask shape filled; anything drawn on the
        // canvas earlier gets tinted too.
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        // The shadow is drawn after the tint so it keeps its own colors.
        border.draw(canvas);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area around the bubble shape stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Padding comes from the mask alone; MarkerBubble copies it onto the view so content sits
        // inside the shape.
        return background.getPadding(padding);
    }

    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Both overloads forward to both layers so they stay aligned; this object's own bounds are
        // not updated, so getBounds keeps its earlier value.
        background.setBounds(left, top, right, bottom);
        border.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        background.setBounds(bounds);
        border.setBounds(bounds);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

    // dynamic properties setters

    public void setColor(int color) {
        // The new color shows on the next draw; this method does not call invalidateSelf itself.
        this.color = color;
    }
}
