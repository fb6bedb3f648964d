/*
 * Acts as a one-time listener: actionType 0 pairs it with the timeline sheet slot and any other
 * value with the graph sheet slot, and on state 4 it clears that slot before running the callback.
 */
package app.ui;

import app.trips.CompletionTask;
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;

/**
 * Waits for the bottom sheet to reach the collapsed state (4), then unregisters itself and runs the callback.
 */
public final class BottomSheetStateConsumer implements androidx.core.util.Consumer {

    public final BaseRouteFragment fragment;
    public final int actionType;
    public final CompletionTask callback;

    public BottomSheetStateConsumer(BaseRouteFragment fragment, CompletionTask completionTask, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
        this.callback = completionTask;
    }

    @Override
    public final void accept(Object value) {
        // The value must be an Integer state; any other type throws ClassCastException.
        int state = (Integer) value;
        switch(actionType) {
            case 0:
                if (state == 4) {
                    // The slot is cleared before the callback, so a callback that registers a
                    // fresh one-time listener keeps it instead of having it wiped afterwards.
                    fragment.registerOneTimeTimelineBottomSheetStateListener(null);
                    callback.run();
                }
                break;
            default:
                if (state == 4) {
                    fragment.registerOneTimeGraphBottomSheetStateListener(null);
                    callback.run();
                }
                break;
        }
    }
}
