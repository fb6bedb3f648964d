/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs the Google Play
 * services app that these machines lack. Only the members the app calls, written from its callers.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move, made by CameraUpdateFactory: to a position, to a point at a zoom (keeping tilt and
 * bearing), or to the zoom and centre at which bounds fit the map less a padding.
 */
public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, from the camera before it and the size of the map in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height, int[] mapPadding, float density, float maxZoom) {
        if (position != null) {
            return position;
        }
        if (target != null) {
            return new CameraPosition(target, zoom, current.tilt, current.bearing);
        }
        double west = Projection.mercatorX(bounds.southwest.longitude);
        double east = Projection.mercatorX(bounds.northeast.longitude);
        if (east < west) {
            east += 1;
        }
        double north = Projection.mercatorY(bounds.northeast.latitude);
        double south = Projection.mercatorY(bounds.southwest.latitude);
        double freeWidth = Math.max(1, width - mapPadding[0] - mapPadding[2] - 2 * padding);
        double freeHeight = Math.max(1, height - mapPadding[1] - mapPadding[3] - 2 * padding);
        double unit = Projection.worldSize(0f, density);
        double zoomX = east > west ? log2(freeWidth / ((east - west) * unit)) : maxZoom;
        double zoomY = south > north ? log2(freeHeight / ((south - north) * unit)) : maxZoom;
        float fitZoom = (float) Math.max(0, Math.min(maxZoom, Math.min(zoomX, zoomY)));
        LatLng centre = Projection.fromMercator((west + east) / 2 % 1, (north + south) / 2);
        return new CameraPosition(centre, fitZoom, 0f, 0f);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
