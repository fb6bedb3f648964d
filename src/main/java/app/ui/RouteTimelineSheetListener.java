/*
 * Keeps the route map in step with the timeline bottom sheet: sliding scales the map padding by
 * the sheet's offset, and each state change shows the FABs only when collapsed and passes the
 * state to any one-time timeline listener.
 */
package app.ui;

import ee.dalnorix.drararex.presentation.view.BaseBottomSheetFragment;
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;

/**
 * Route fragment has a timeline bottom sheet.
 */
public final class RouteTimelineSheetListener implements BottomSheetListener {
    public final BaseRouteFragment fragment;

    public RouteTimelineSheetListener(BaseRouteFragment baseRouteFragment) {
        fragment = baseRouteFragment;
    }

    @Override
    public void onSlide(float slideOffset) {
        BaseBottomSheetFragment timelineBottomSheet = fragment.timelineBottomSheet;
        // Example: height 300 at offset 1.0 pads 300 and at 0.0 pads 0; fractions are truncated.
        fragment.setMapPadding((int) (timelineBottomSheet
                .getBottomSheetHeight() * slideOffset));
    }

    // timeline state, 4 is the collapsed bottom sheet state
    @Override
    public void onStateChanged(int state) {
        boolean collapsed = state == 4;
        fragment.showBottomSheetFabs(collapsed);

        // Read on every change; a BottomSheetStateConsumer here clears this slot itself once it
        // sees state 4.
        androidx.core.util.Consumer oneTimeTimelineListener = fragment.oneTimeTimelineListener;
        if (oneTimeTimelineListener != null) {
            oneTimeTimelineListener.accept(state);
        }
    }
}
