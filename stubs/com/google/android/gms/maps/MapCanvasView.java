/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs the Google Play
 * services app that these machines lack. Only the members the app calls, written from its callers.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain view of a stand-in map: a ground coloured by map type (dark while a style is set),
 * then circles, lines, markers (their icons, or a red pin), the my-location dot and the open info
 * window, all placed by the map's Projection. A tap goes to the top marker under it, else to a
 * clickable line near it, else to the map; a long press drags a draggable marker, else goes to the
 * map as a long click; a drag pans the camera.
 */
final class MapCanvasView extends View {

    private final GoogleMap map;
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Marker dragged;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
        this.gestures = new GestureDetector(context, new Gestures());
        map.view = this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Projection projection = map.getProjection();
        // A flat colour stands in for the map tiles that Google Maps draws, and any style gives
        // the same dark ground whatever its JSON holds, where Google Maps applies the style's
        // rules to the map.
        canvas.drawColor(groundColor());

        for (Circle circle : new ArrayList<>(map.circles)) {
            float x = (float) projection.screenX(circle.getCenter());
            float y = (float) projection.screenY(circle.getCenter());
            float radius = (float) (circle.getRadius() / projection.metresPerPixel(circle.getCenter().latitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(x, y, radius, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline polyline : new ArrayList<>(map.polylines)) {
            List<LatLng> points = polyline.getPoints();
            if (!polyline.isVisible() || points.isEmpty()) continue;
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float x = (float) projection.screenX(points.get(i));
                float y = (float) projection.screenY(points.get(i));
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            paint.setStrokeWidth(polyline.getWidth());
            paint.setColor(polyline.getColor());
            canvas.drawPath(path, paint);
        }

        for (Marker marker : markersByZ()) {
            if (!marker.isVisible()) continue;
            RectF box = markerBox(projection, marker);
            paint.setAlpha(255);
            int alpha = Math.round(marker.getAlpha() * 255);
            if (marker.getIcon() != null) {
                paint.setAlpha(alpha);
                canvas.drawBitmap(marker.getIcon().getBitmap(getContext()), null, box, paint);
            } else {
                float r = box.width() / 2;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(Color.argb(alpha, 0x80, 0x10, 0x10));
                canvas.drawLine(box.centerX(), box.top + 2 * r, box.centerX(), box.bottom, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.argb(alpha, 0xea, 0x43, 0x35));
                canvas.drawCircle(box.centerX(), box.top + r, r, paint);
            }
        }

        if (map.myLocationEnabled) {
            Location location = lastKnownLocation();
            if (location != null) {
                LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawCircle((float) projection.screenX(here), (float) projection.screenY(here), 9 * density, paint);
                paint.setColor(Color.rgb(0x42, 0x85, 0xf4));
                canvas.drawCircle((float) projection.screenX(here), (float) projection.screenY(here), 7 * density, paint);
            }
        }

        // The window's view is measured and drawn again on every frame, so later changes to it
        // show at once; Google Maps draws an info window as an image taken when it opens, and
        // changes show only after it is opened again.
        if (map.infoWindowMarker != null && map.infoWindowView != null) {
            View window = map.infoWindowView;
            window.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            RectF box = markerBox(projection, map.infoWindowMarker);
            canvas.save();
            canvas.translate(box.centerX() - window.getMeasuredWidth() / 2f, box.top - window.getMeasuredHeight());
            window.draw(canvas);
            canvas.restore();
        }
    }

    private int groundColor() {
        if (map.style != null) return Color.rgb(0x24, 0x2f, 0x3e);
        switch (map.mapType) {
            case GoogleMap.MAP_TYPE_SATELLITE:
            case GoogleMap.MAP_TYPE_HYBRID:
                return Color.rgb(0x4a, 0x5d, 0x3f);
            case GoogleMap.MAP_TYPE_TERRAIN:
                return Color.rgb(0xe8, 0xe4, 0xd0);
            case GoogleMap.MAP_TYPE_NONE:
                return Color.WHITE;
            default:
                return Color.rgb(0xf1, 0xf3, 0xf4);
        }
    }

    /** Markers from the bottom of the stack to the top: by z-index, then in the order added. */
    private List<Marker> markersByZ() {
        List<Marker> sorted = new ArrayList<>(map.markers);
        sorted.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    /** Where the marker's image lies: its bottom centre stands on the marker's position. */
    private RectF markerBox(Projection projection, Marker marker) {
        float w;
        float h;
        if (marker.getIcon() != null) {
            Bitmap bitmap = marker.getIcon().getBitmap(getContext());
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        } else {
            w = 20 * density;
            h = 32 * density;
        }
        float x = (float) projection.screenX(marker.getPosition());
        float y = (float) projection.screenY(marker.getPosition());
        return new RectF(x - w / 2, y - h, x + w / 2, y);
    }

    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> sorted = markersByZ();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker marker = sorted.get(i);
            if (!marker.isVisible()) continue;
            RectF box = markerBox(projection, marker);
            box.inset(Math.min(0, (box.width() - 24 * density) / 2), Math.min(0, (box.height() - 24 * density) / 2));
            if (box.contains(x, y)) return marker;
        }
        return null;
    }

    private Polyline clickablePolylineAt(float x, float y) {
        Projection projection = map.getProjection();
        for (int i = map.polylines.size() - 1; i >= 0; i--) {
            Polyline polyline = map.polylines.get(i);
            if (!polyline.isVisible() || !polyline.isClickable()) continue;
            double reach = Math.max(polyline.getWidth() / 2, 12 * density);
            List<LatLng> points = polyline.getPoints();
            for (int j = 0; j < points.size(); j++) {
                LatLng a = points.get(j);
                LatLng b = points.get(Math.min(j + 1, points.size() - 1));
                if (distanceToSegment(x, y, projection.screenX(a), projection.screenY(a),
                        projection.screenX(b), projection.screenY(b)) <= reach) {
                    return polyline;
                }
            }
        }
        return null;
    }

    private static double distanceToSegment(double px, double py, double ax, double ay, double bx, double by) {
        double dx = bx - ax;
        double dy = by - ay;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / lengthSquared));
        return Math.hypot(px - (ax + t * dx), py - (ay + t * dy));
    }

    private Location lastKnownLocation() {
        Context context = getContext();
        // Without either location permission the dot is simply left out at draw time; Google Maps
        // instead throws a SecurityException from setMyLocationEnabled.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The dot comes from the last stored GPS fix, else the network one, read again on each
        // draw; Google Maps follows live location updates and also draws an accuracy circle around
        // the dot.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /** Opens the marker's info window: the adapter's view, or its contents or title and snippet in a plain frame. */
    private void showInfoWindow(Marker marker) {
        closeInfoWindow();
        View window = null;
        if (map.infoWindowAdapter != null) {
            window = map.infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = map.infoWindowAdapter.getInfoContents(marker);
                if (contents != null) window = frame(contents);
            }
        }
        if (window == null && marker.getTitle() != null) {
            LinearLayout contents = new LinearLayout(getContext());
            contents.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(getContext());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(Color.BLACK);
            title.setText(marker.getTitle());
            contents.addView(title);
            if (marker.getSnippet() != null) {
                TextView snippet = new TextView(getContext());
                snippet.setTextColor(Color.DKGRAY);
                snippet.setText(marker.getSnippet());
                contents.addView(snippet);
            }
            window = frame(contents);
        }
        if (window != null) {
            map.infoWindowMarker = marker;
            map.infoWindowView = window;
            invalidate();
        }
    }

    private View frame(View contents) {
        FrameLayout frame = new FrameLayout(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        frame.setBackground(background);
        int inset = Math.round(8 * density);
        frame.setPadding(inset, inset, inset, inset);
        frame.addView(contents);
        return frame;
    }

    private void closeInfoWindow() {
        Marker marker = map.infoWindowMarker;
        if (marker != null) {
            map.infoWindowMarker = null;
            map.infoWindowView = null;
            invalidate();
            if (map.infoWindowCloseListener != null) {
                map.infoWindowCloseListener.onInfoWindowClose(marker);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragged != null) {
            Marker marker = dragged;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                marker.setPosition(map.getProjection().fromScreen(event.getX(), event.getY()));
                if (map.markerDragListener != null) map.markerDragListener.onMarkerDrag(marker);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragged = null;
                if (map.markerDragListener != null) map.markerDragListener.onMarkerDragEnd(marker);
            }
            gestures.onTouchEvent(event);
            return true;
        }
        gestures.onTouchEvent(event);
        return true;
    }

    /**
     * Only a tap, a long press and a one-finger drag are handled here, and none of the UiSettings
     * switches are read. Google Maps also zooms on pinch and on double tap, and it turns each
     * gesture on or off by those switches.
     */
    private final class Gestures extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Marker marker = markerAt(e.getX(), e.getY());
            if (marker != null) {
                boolean handled = map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker);
                if (!handled) {
                    showInfoWindow(marker);
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), map.camera.zoom));
                }
                return true;
            }
            closeInfoWindow();
            Polyline polyline = clickablePolylineAt(e.getX(), e.getY());
            if (polyline != null) {
                if (map.polylineClickListener != null) map.polylineClickListener.onPolylineClick(polyline);
            } else if (map.mapClickListener != null) {
                map.mapClickListener.onMapClick(map.getProjection().fromScreen(e.getX(), e.getY()));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Marker marker = markerAt(e.getX(), e.getY());
            if (marker != null && marker.isDraggable()) {
                dragged = marker;
                if (map.markerDragListener != null) map.markerDragListener.onMarkerDragStart(marker);
            } else if (map.mapLongClickListener != null) {
                map.mapLongClickListener.onMapLongClick(map.getProjection().fromScreen(e.getX(), e.getY()));
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Projection projection = map.getProjection();
            LatLng target = projection.fromScreen(projection.centerX() + distanceX, projection.centerY() + distanceY);
            map.cancelAnimation();
            map.camera = new CameraPosition(target, map.camera.zoom, map.camera.tilt, map.camera.bearing);
            invalidate();
            return true;
        }
    }
}
