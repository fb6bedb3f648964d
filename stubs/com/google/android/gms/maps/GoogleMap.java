/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs the Google Play
 * services app that these machines lack. Only the members the app calls, written from its callers.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: it keeps its markers, lines and circles, the camera, the padding, the type and style
 * and the listeners, and its MapCanvasView draws them and reports touches to the listeners. Made by
 * SupportMapFragment and MapFragment. Camera moves take effect at once; an animation's callback
 * is told when its duration has passed, or that it was cancelled when another move came first.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MAX_ZOOM = 21f;

    final Context context;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final int[] padding = new int[4];
    final UiSettings uiSettings = new UiSettings();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    int mapType = MAP_TYPE_NORMAL;
    MapStyleOptions style;
    boolean myLocationEnabled;
    MapCanvasView view;

    OnMapClickListener mapClickListener;
    OnMapLongClickListener mapLongClickListener;
    OnMarkerClickListener markerClickListener;
    OnMarkerDragListener markerDragListener;
    OnPolylineClickListener polylineClickListener;
    OnInfoWindowCloseListener infoWindowCloseListener;
    InfoWindowAdapter infoWindowAdapter;
    /** The marker whose info window is open, and the window's view made when it opened. */
    Marker infoWindowMarker;
    View infoWindowView;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CancelableCallback runningAnimation;
    private Runnable animationEnd;

    GoogleMap(Context context) {
        this.context = context;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** True when the click is handled; false lets the map open the info window and centre the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    /** getInfoWindow gives the whole window; when it gives null, getInfoContents fills the default frame. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        onShapeChanged();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        onShapeChanged();
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        onShapeChanged();
        return circle;
    }

    /** Removes every marker, line and circle; an open info window closes without telling its listener. */
    public final void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        infoWindowMarker = null;
        infoWindowView = null;
        onShapeChanged();
    }

    public final void setMapType(int type) {
        mapType = type;
        onShapeChanged();
    }

    /** Always applied, so always true. */
    public final boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        onShapeChanged();
        return true;
    }

    /** The camera target stays in the middle of the map less this padding. */
    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        onShapeChanged();
    }

    public final void moveCamera(CameraUpdate update) {
        cancelAnimation();
        applyCamera(update);
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cancelAnimation();
        applyCamera(update);
        if (callback != null) {
            runningAnimation = callback;
            animationEnd = () -> {
                runningAnimation = null;
                animationEnd = null;
                callback.onFinish();
            };
            mainHandler.postDelayed(animationEnd, Math.max(0, durationMs));
        }
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public final Projection getProjection() {
        return new Projection(camera, width(), height(), padding, density());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Shows the device's last known location (from LocationManager) as a blue dot. */
    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        onShapeChanged();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public final void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    /** Stand-in plumbing: a marker, line or circle of this map changed, so the map is drawn again. */
    public void onShapeChanged() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    /** Stand-in plumbing: a marker, line or circle of this map was removed. */
    public void onShapeRemoved(Object shape) {
        markers.remove(shape);
        polylines.remove(shape);
        circles.remove(shape);
        if (shape == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindowView = null;
        }
        onShapeChanged();
    }

    void applyCamera(CameraUpdate update) {
        camera = update.apply(camera, width(), height(), padding, density(), MAX_ZOOM);
        onShapeChanged();
    }

    /** A move that comes before a running animation has ended cancels it. */
    void cancelAnimation() {
        if (runningAnimation != null) {
            CancelableCallback cancelled = runningAnimation;
            mainHandler.removeCallbacks(animationEnd);
            runningAnimation = null;
            animationEnd = null;
            cancelled.onCancel();
        }
    }

    /** The map view's size, or the screen's while the view is not laid out. */
    int width() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return view != null && view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
    }

    int height() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return view != null && view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
    }

    float density() {
        return context.getResources().getDisplayMetrics().density;
    }
}
