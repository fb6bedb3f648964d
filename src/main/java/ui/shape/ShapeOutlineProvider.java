/*
 * Supplies a ShapeableImageView's outline. It builds a MaterialShapeDrawable from the view's r,
 * bounds it to k rounded to whole pixels, and copies that drawable's outline.
 */
package ui.shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final ShapeableImageView view;
    /**
     * Reused on each getOutline call, so outline updates allocate no Rect.
     */
    public final Rect tempRect = new Rect();

    public ShapeOutlineProvider(ShapeableImageView shapeableImageView) {
        this.view = shapeableImageView;
    }

    @Override
    public void getOutline(View outlineView, Outline outline) {
        ShapeableImageView imageView = this.view;
        // With r null, the outline passed in is left untouched.
        if (imageView.r == null) {
            return;
        }
        // The shadow drawable is created lazily from the view's shape.
        if (imageView.q == null) {
            // q is only assigned here while it is null, and later calls reuse it.
            imageView.q = new MaterialShapeDrawable(imageView.r);
        }

        // k.round fills tempRect in place, and the drawable must be bounded before its outline is
        // read.
        imageView.k.round(this.tempRect);
        imageView.q.setBounds(this.tempRect);
        imageView.q.getOutline(outline);
    }
}
