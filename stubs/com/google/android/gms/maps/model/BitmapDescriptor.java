/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs the Google Play
 * services app that these machines lack. Only the members the app calls, written from its callers.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A marker image: a drawable resource or a bitmap. The resource is drawn into a bitmap the first
 * time the map shows it (getBitmap is the stand-in map's own accessor).
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            Drawable drawable = context.getDrawable(resourceId);
            if (drawable == null) {
                throw new IllegalArgumentException("Failed to decode image. The provided image must be a Bitmap.");
            }
            float density = context.getResources().getDisplayMetrics().density;
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.round(24 * density);
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.round(24 * density);
            Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(drawn));
            bitmap = drawn;
        }
        return bitmap;
    }
}
