package app.trip.ui;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Links the route timeline to the map in TripListRouteFragment.
 */
public final class RouteTimelineListener implements TimelineListener {
    public final TripListRouteFragment fragment;

    public RouteTimelineListener(TripListRouteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Is notified when record event item is clicked
     *
     * @param event a record event
     */
    @Override
    public void onEventClick(RecordEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Centres the camera on the tapped event's latitude and longitude.
        fragment.moveCamera(event.getLatitude(), event.getLongitude());
    }

    /**
     * Is notified when split in timeline is clicked
     *
     * @param eventIndex an event index
     */
    @Override
    public void onSplitClick(int eventIndex) {
    }
}
