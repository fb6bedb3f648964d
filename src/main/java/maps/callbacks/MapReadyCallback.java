/*
 * Binder interface with one callback that receives a map delegate.
 */
package maps.callbacks;

import android.os.IInterface;

public interface MapReadyCallback extends IInterface {
    
    void onMapReady(com.google.android.gms.maps.internal.IGoogleMapDelegate googleMapsDelegate);
}
