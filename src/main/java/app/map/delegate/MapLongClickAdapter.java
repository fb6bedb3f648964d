/*
 * Routes a map long-press to the address screen: the LatLng goes unchanged to longClickOnMap on
 * the presenter of the owner's fragment.
 */
package app.map.delegate;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import addressui.AddressMapCallbacks;

public final class MapLongClickAdapter implements GoogleMap.OnMapLongClickListener {

    public final Object owner;

    public MapLongClickAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // owner is typed Object but must be an AddressMapCallbacks, or this cast throws.
        AddressMapCallbacks addressMapCallbacks = (AddressMapCallbacks) this.owner;
        addressMapCallbacks.fragment.presenter.longClickOnMap(latLng);
    }
}
