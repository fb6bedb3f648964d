/*
 * Keeps the map bottom sheet's coordinator layout from taking over touch gestures meant for
 * content inside the sheet, such as the street view panorama.
 */
package addressui;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import ee.dalnorix.drararex.presentation.view.addresses.AddressMapBottomSheetFragment;
import ee.dalnorix.drararex.presentation.view.widgets.PanelMarker;

public final class BottomSheetTouchListener implements StreetViewPanorama.OnStreetViewPanoramaChangeListener, PanelMarker {
    public final AddressMapBottomSheetFragment fragment;

    public BottomSheetTouchListener(AddressMapBottomSheetFragment addressMapBottomSheetFragment) {
        this.fragment = addressMapBottomSheetFragment;
    }

    /**
     * Android clears this flag when a new gesture starts, so it has to be requested again for each
     * gesture.
     */
    public void disallowInterceptTouch() {
        this.fragment.coordinatorLayout.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * A move of the panorama is a gesture inside the sheet too.
     */
    @Override
    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) {
        disallowInterceptTouch();
    }
}
