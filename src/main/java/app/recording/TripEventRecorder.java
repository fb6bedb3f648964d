/*
 * Keeps the ordered START, PAUSE and STOP events of the trip held in RecordingDataHolder, stored
 * in TripData.events. registerEvent is the synchronized entry point. recordEvent dispatches on the
 * event type's ordinal. For pauses and stops, it moves the current route-segment totals from
 * TripData into the new event through applyRouteSegmentTo. A pause at the same place as a trailing
 * pause is not added again, and a stop collapses earlier stops and a trailing matching pause into
 * one final STOP event.
 */
package app.recording;

import android.location.Location;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import app.format.TripGeoUtils;
import app.model.TripEventType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TripEventRecorder {
    public final RecordingDataHolder tripHolder;

    public TripEventRecorder(RecordingDataHolder recordingDataHolder) {
        this.tripHolder = recordingDataHolder;
    }

    /**
     * Moves rather than copies: after the call the segment totals in TripData are zero, so each
     * event carries only the stretch since the previous such event.
     */
    public final void applyRouteSegmentTo(RecordEvent recordEvent) {
        TripData data = this.tripHolder.getData();
        recordEvent.setSumOfSpeed(data.getRouteSegmentSumOfSpeed());
        recordEvent.setCountOfSpeed(data.getRouteSegmentCountOfSpeed());
        recordEvent.setMaxSpeed(data.getRouteSegmentMaxSpeed());
        recordEvent.setDistance(data.getRouteSegmentDistance());
        data.resetRouteSegmentSpeed();
        data.resetRouteSegmentDistance();
    }

    /**
     * Creates and stores the list on first use, so the returned list is the one TripData keeps,
     * and changes to it change the trip's events.
     */
    public final List getEvents() {
        RecordingDataHolder recordingDataHolder = this.tripHolder;
        ArrayList events = recordingDataHolder.getData().events;
        if (events == null) {
            events = new ArrayList();
            recordingDataHolder.getData().events = events;
        }
        return events;
    }

    /**
     * Returns the last event only when it is a PAUSE at the given location, as judged by
     * TripGeoUtils.isEventAndPointMatch. An empty list, a last event of another type, or a
     * different spot gives null.
     */
    public final RecordEvent findMatchingPause(Location location) {
        List events = getEvents();
        RecordEvent recordEvent = events.size() == 0 ? null : (RecordEvent) events.get(events.size() - 1);
        if (recordEvent == null || recordEvent.getType() != TripEventType.PAUSE) {
            return null;
        }
        if (TripGeoUtils.isEventAndPointMatch(recordEvent, location.getLatitude(), location.getLongitude())) {
            return recordEvent;
        }
        return null;
    }

    public final void recordEvent(TripEventType tripEventType, Location location) {
        TripData data;
        // Ordinal 0 adds a START event, 1 adds a PAUSE, 2 ends the latest open pause and 3 adds a
        // STOP. Any other ordinal does nothing.
        int ordinal = tripEventType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        return;
                    }
                    // Merge the segment data of earlier stops before replacing them with a single stop
                    List events = getEvents();
                    if (events.size() != 0) {
                        Iterator it = events.iterator();
                        while (it.hasNext()) {
                            RecordEvent recordEvent = (RecordEvent) it.next();
                            if (recordEvent.getType() == TripEventType.STOP) {
                                data = this.tripHolder.getData();
                                // Each total is taken from an old stop only when the current
                                // segment has nothing for it, so movement recorded since then
                                // takes precedence over stored values.
                                if (data.getRouteSegmentCountOfSpeed() == 0 && recordEvent.getCountOfSpeed() > 0) {
                                    data.setRouteSegmentCountOfSpeed(recordEvent.getCountOfSpeed());
                                    data.setRouteSegmentSumOfSpeed(recordEvent.getSumOfSpeed());
                                }
                                if (data.getRouteSegmentDistance() == 0.0d && recordEvent.getDistance() > 0.0d) {
                                    data.setRouteSegmentDistance(recordEvent.getDistance());
                                }
                                if (data.getRouteSegmentMaxSpeed() == 0.0d && recordEvent.getMaxSpeed() > 0.0d) {
                                    data.setRouteSegmentMaxSpeed(recordEvent.getMaxSpeed());
                                }
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException while walking the list.
                                it.remove();
                            }
                        }
                    }
                    RecordEvent recordEvent2 = new RecordEvent(TripEventType.STOP, System.currentTimeMillis());
                    recordEvent2.setLatitude(location.getLatitude());
                    recordEvent2.setLongitude(location.getLongitude());
                    // The new stop takes the segment totals, including any merged from old stops
                    // above, and the totals are then reset.
                    applyRouteSegmentTo(recordEvent2);
                    // Checked after the old stops are removed, so the last event may now be a
                    // pause that came before them.
                    RecordEvent findMatchingPause = findMatchingPause(location);
                    // A matching pause replaces the stop's time and totals, so the stop dates from
                    // when that pause began, and the pause is dropped.
                    if (findMatchingPause != null) {
                        recordEvent2.setTime(findMatchingPause.getTime());
                        recordEvent2.setSumOfSpeed(findMatchingPause.getSumOfSpeed());
                        recordEvent2.setCountOfSpeed(findMatchingPause.getCountOfSpeed());
                        recordEvent2.setMaxSpeed(findMatchingPause.getMaxSpeed());
                        recordEvent2.setDistance(findMatchingPause.getDistance());
                        getEvents().remove(findMatchingPause);
                    }
                    getEvents().add(recordEvent2);
                    return;
                }
                List events2 = getEvents();
                int size = events2.size();
                // Nothing changes when there are no events, or when the last event is not a pause
                // or already has a duration.
                if (size == 0) {
                    return;
                }
                RecordEvent recordEvent3 = (RecordEvent) events2.get(size - 1);
                if (recordEvent3.getType() != TripEventType.PAUSE || recordEvent3.getDuration() != 0) {
                    return;
                }
                // Duration is the elapsed ms since the pause began: a pause at 60,000 ended at
                // 180,000 gets 120,000.
                recordEvent3.setDuration(System.currentTimeMillis() - recordEvent3.getTime());
                return;
            }
            // A pause at the same spot as a trailing pause is not added twice, and the segment
            // totals keep accumulating.
            if (findMatchingPause(location) != null) {
                return;
            }
            RecordEvent recordEvent4 = new RecordEvent(TripEventType.PAUSE, System.currentTimeMillis());
            recordEvent4.setLatitude(location.getLatitude());
            recordEvent4.setLongitude(location.getLongitude());
            applyRouteSegmentTo(recordEvent4);
            getEvents().add(recordEvent4);
            return;
        }
        // START carries only a position; the segment totals are left for the next pause or stop.
        RecordEvent startEvent = new RecordEvent(TripEventType.START, System.currentTimeMillis());
        startEvent.setLatitude(location.getLatitude());
        startEvent.setLongitude(location.getLongitude());
        getEvents().add(startEvent);
    }

    /**
     * Synchronized so that calls from different threads do not interleave their changes to the
     * shared list. A position of latitude 0 and longitude 0 is treated as no fix and ignored. The
     * Location is built with the gps provider name to carry the coordinates.
     */
    public synchronized void registerEvent(TripEventType tripEventType, double latitude, double longitude) {
        if (latitude != 0.0d || longitude != 0.0d) {
            Location location = new Location("gps");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            recordEvent(tripEventType, location);
        }
    }
}
