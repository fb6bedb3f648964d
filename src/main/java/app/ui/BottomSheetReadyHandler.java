/*
 * When the bottom sheet reports ready, asks the route fragment's address bottom sheet to show its
 * peek, passing the route fragment itself with fixed flag values true, false and true.
 */
package app.ui;

import app.trip.ui.RouteFragmentCallback;
import ee.dalnorix.drararex.presentation.view.BaseBottomSheetFragment;
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;

/**
 * Shows the address bottom sheet peek once the bottom sheet is ready.
 */
public final class BottomSheetReadyHandler implements BottomSheetReadyListener {
    public final BaseRouteFragment fragment;

    public BottomSheetReadyHandler(BaseRouteFragment baseRouteFragment) {
        fragment = baseRouteFragment;
    }

    @Override
    public void bottomSheetReady() {
        BaseBottomSheetFragment addressBottomSheet = fragment.addressBottomSheet;
        // The address sheet may not exist yet; then the ready signal is ignored.
        if (addressBottomSheet != null) {
            addressBottomSheet.showBottomSheetPeek(true, fragment, false, true);
        }
    }
}
