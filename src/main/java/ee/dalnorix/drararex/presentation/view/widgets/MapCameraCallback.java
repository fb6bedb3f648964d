package ee.dalnorix.drararex.presentation.view.widgets;

import com.google.android.gms.maps.GoogleMap;

/**
 * Ends the recording map's first camera move: once the camera has reached the latest point the
 * map follows the location; a move cut short by the user leaves following off.
 */
public final class MapCameraCallback implements GoogleMap.CancelableCallback {

    public final TripMapFragment fragment;

    public MapCameraCallback(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.followingLocation = false;
    }

    @Override
    public void onFinish() {
        fragment.followingLocation = true;
    }
}
