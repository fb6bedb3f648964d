/*
 * Keeps the route map in step with the graph bottom sheet. While the sheet slides, the map padding
 * grows with the sheet's offset. On each state change the bottom-sheet FABs show only when
 * collapsed, the route point marker may be removed, and any one-time graph listener gets the
 * state.
 */
package app.ui;

import ee.dalnorix.drararex.presentation.view.BaseBottomSheetFragment;
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;

/**
 * Route fragment has a graph bottom sheet.
 */
public final class RouteGraphSheetListener implements BottomSheetListener {
    public final BaseRouteFragment fragment;

    public RouteGraphSheetListener(BaseRouteFragment baseRouteFragment) {
        fragment = baseRouteFragment;
    }

    @Override
    public void onSlide(float slideOffset) {
        BaseBottomSheetFragment graphBottomSheet = fragment.graphBottomSheet;
        // Example: sheet height 400 at offset 0.5 gives padding 200; the product is truncated to
        // int.
        fragment.setMapPadding((int) (graphBottomSheet
                .getBottomSheetHeight() * slideOffset));
    }

    // graph state, 4 is the collapsed bottom sheet state
    @Override
    public void onStateChanged(int state) {
        boolean collapsed = state == 4;
        fragment.showBottomSheetFabs(collapsed);

        // if graph is collapsed
        if (collapsed) {
            // The marker is removed only on collapse, and only when the fragment asks for it.
            if (fragment.shouldRemoveRoutePointMarkerAfterGraphBottomSheetClosure()) {
                fragment.removeRoutePointMarker();
            }
        }

        // Called last, so a one-time listener such as BottomSheetStateConsumer sees the state
        // after the FABs and marker are updated and may clear itself.
        androidx.core.util.Consumer consumer = fragment.oneTimeGraphListener;
        if (consumer != null) {
            consumer.accept(state);
        }
    }
}
