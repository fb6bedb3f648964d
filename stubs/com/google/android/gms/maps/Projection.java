/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs the Google Play
 * services app that these machines lack. Only the members the app calls, written from its callers.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between the screen and the earth for the camera at the moment the projection was taken.
 * Web Mercator: at zoom z the world is 256 * density * 2^z pixels wide. The camera target sits in
 * the middle of the map less its padding; tilt and bearing are not drawn by the stand-in.
 */
public final class Projection {

    static final double MAX_LATITUDE = 85.05112878;
    static final double EARTH_RADIUS = 6378137.0;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final int[] padding;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.padding = padding.clone();
        this.worldSize = worldSize(camera.zoom, density);
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** 0 at longitude -180, 1 at 180. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the top of the world, 1 at the bottom. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromMercator(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360.0 - 180.0);
    }

    double centerX() {
        return padding[0] + (width - padding[0] - padding[2]) / 2.0;
    }

    double centerY() {
        return padding[1] + (height - padding[1] - padding[3]) / 2.0;
    }

    double screenX(LatLng point) {
        return centerX() + (mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * worldSize;
    }

    double screenY(LatLng point) {
        return centerY() + (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * worldSize;
    }

    LatLng fromScreen(double x, double y) {
        return fromMercator(mercatorX(camera.target.longitude) + (x - centerX()) / worldSize,
                mercatorY(camera.target.latitude) + (y - centerY()) / worldSize);
    }

    /** How many metres one screen pixel spans at the given latitude. */
    double metresPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS / worldSize;
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(screenX(location)), (int) Math.round(screenY(location)));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreen(0, height);
        LatLng nearRight = fromScreen(width, height);
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(width, 0);
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
