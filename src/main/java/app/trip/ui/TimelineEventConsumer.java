/*
 * Relays clicks from TripRouteTimelineFragment to the fragment's current eventClickListener. Mode
 * 0 expects a RecordEvent and calls onEventClick, and any other mode expects an Integer index and
 * calls onSplitClick.
 */
package app.trip.ui;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteTimelineFragment;

public final class TimelineEventConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final TripRouteTimelineFragment fragment;

    public TimelineEventConsumer(TripRouteTimelineFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                RecordEvent event = (RecordEvent) obj;
                TimelineListener listener = fragment.eventClickListener;
                // The listener is read at every click and may be unset; when it is null the click
                // is dropped.
                if (listener != null) listener.onEventClick(event);
                break;
            }
            default: {
                Integer index = (Integer) obj;
                TimelineListener listener = fragment.eventClickListener;
                if (listener != null) listener.onSplitClick(index);
                break;
            }
        }
    }
}
