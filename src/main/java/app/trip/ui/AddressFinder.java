package app.trip.ui;

import androidx.core.util.Consumer;

import com.google.android.gms.maps.model.LatLng;

/**
 * Interface for finding addresses based on latitude and longitude.
 */
public interface AddressFinder {

    /**
     * Finds the address for a given location and passes the result to a callback.
     *
     * @param latLng The location to find an address for.
     * @param onFind The consumer that receives the result.
     */
    void findAddress(LatLng latLng, Consumer onFind);
}
