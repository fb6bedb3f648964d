package app.map.delegate;

import com.google.android.gms.maps.model.LatLng;

import addressui.AddressMapCallbacks;

public final class MapLongClickAdapter extends s5.o_2 {

    public final MapLongClickOwner owner;

    public MapLongClickAdapter(MapLongClickOwner owner) {
        this.owner = owner;
    }

    @Override
    public void zzb(LatLng latLng) {
        // Any owner other than an AddressMapCallbacks fails here with a ClassCastException.
        AddressMapCallbacks addressMapCallbacks = (AddressMapCallbacks) this.owner;
        addressMapCallbacks.fragment.addressBottomSheet.longClickOnMap(latLng);
    }
}
