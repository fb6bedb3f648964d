package app.map.delegate;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts screen points to coordinates. A RemoteException is rethrown as the unchecked t5.i_2, so
 * callers need no throws clause.
 */
public final class ProjectionWrapper {

    public final s5.e_2 delegate;

    public ProjectionWrapper(s5.e_2 projectionDelegate) {
        this.delegate = projectionDelegate;
    }

    public LatLng fromScreenLocation(Point point) {
        // A null point is rejected here, before it is wrapped.
        p4.u_2.checkNotNull(point);
        try {
            c5.c_2 wrappedPoint = c5.e_2.wrap(point);
            return ((s5.f0_2) delegate).fromScreenLocation(wrappedPoint);
        } catch (RemoteException e) {
            throw new t5.i_2(e);
        }
    }

    public VisibleRegion getVisibleRegion() {
        try {
            return ((s5.f0_2) delegate).getVisibleRegion();
        } catch (RemoteException e) {
            throw new t5.i_2(e);
        }
    }
}
