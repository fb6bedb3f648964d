package addressui;

import app.map.delegate.MapGestureCallback;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapBottomSheetFragment;
import ee.dalnorix.drararex.presentation.view.widgets.PanelMarker;

public final class BottomSheetTouchListener implements MapGestureCallback, PanelMarker {
    public final AddressMapBottomSheetFragment fragment;

    public BottomSheetTouchListener(AddressMapBottomSheetFragment addressMapBottomSheetFragment) {
        this.fragment = addressMapBottomSheetFragment;
    }

    /**
     * Stops the coordinator layout from taking touch events, so the gesture stays with the map
     * inside the sheet.
     */
    public void disallowInterceptTouch() {
        this.fragment.coordinatorLayout.requestDisallowInterceptTouchEvent(true);
    }
}
