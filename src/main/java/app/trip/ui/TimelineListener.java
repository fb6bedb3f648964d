/*
 * Callbacks for timeline clicks, either on an event item or on a split given by its event index.
 */
package app.trip.ui;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

public interface TimelineListener {

    void onSplitClick(int eventIndex);

    void onEventClick(RecordEvent event);
}
