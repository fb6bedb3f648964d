/*
 * Thin front for a projection delegate: each call casts the stored s5.e_2 to s5.f0_2 and forwards,
 * and the class holds no state besides that delegate.
 */
package app.map.delegate;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts screen points to coordinates. A RemoteException is rethrown as the unchecked com.google.android.gms.maps.model.RuntimeRemoteException, so
 * callers need no throws clause.
 */
public final class ProjectionWrapper {

    public final s5.e_2 delegate;

    public ProjectionWrapper(s5.e_2 projectionDelegate) {
        this.delegate = projectionDelegate;
    }

    public LatLng fromScreenLocation(Point point) {
        // A null point throws NullPointerException here, before any remote call is made.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(point);
        try {
            // The point is passed boxed as an IObjectWrapper rather than as a Point.
            com.google.android.gms.dynamic.IObjectWrapper wrappedPoint = com.google.android.gms.dynamic.ObjectWrapper.wrap(point);
            return ((s5.f0_2) delegate).fromScreenLocation(wrappedPoint);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /**
     * Nothing is cached here, so each call makes a fresh delegate request.
     */
    public VisibleRegion getVisibleRegion() {
        try {
            return ((s5.f0_2) delegate).getVisibleRegion();
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }
}
