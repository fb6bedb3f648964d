/*
 * Runs the three flatMap steps of SplitTripUseCase's split chain, chosen by mode. Each step reads
 * the route, split index, trips and address from the use case when it runs. Mode 0 gives the first
 * part the events and points up to the split and saves it. Mode 2 builds and saves the second part
 * from the rest of the route and emits both trips as a pair. Mode 1 runs the trip list use case on
 * the original trip and maps its result with that pair.
 */
package app.trip.calc;

import app.data.RouteMetadata;
import app.data.Trip;
import app.format.TripGeoUtils;
import app.model.TripEventType;
import app.trips.TripFunctions;
import com.google.android.gms.maps.model.LatLng;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteSplitMapper implements io.reactivex.functions.Function {
    public final int mode;
    public final SplitTripUseCase splitTrip;

    public RouteSplitMapper(SplitTripUseCase splitTrip, int mode) {
        this.mode = mode;
        this.splitTrip = splitTrip;
    }

    @Override public final Object apply(Object obj) {
        Object result;
        switch (this.mode) {
            case 0:
                Trip firstPart = (Trip) obj;

                SplitTripUseCase splitTrip = this.splitTrip;
                List firstEvents = new ArrayList();

                // Copies events 0 through splitIndex inclusive. Earlier events keep their type,
                // and the split event becomes STOP, which also drops its duration because only
                // pauses keep one. For example, START, PAUSE, PAUSE with splitIndex 2 gives START,
                // PAUSE, STOP.
                int eventIndex = 0;
                if (splitTrip.splitIndex >= 0) {

                    while (true) {
                        RecordEvent event = splitTrip.route.getEvent(eventIndex);
                        if (eventIndex < splitTrip.splitIndex) {
                            event = SplitTripUseCase.copyEventWithType(event, event.getType());
                        } else {
                            event = SplitTripUseCase.copyEventWithType(event, TripEventType.STOP);
                        }

                        firstEvents.add(event);
                        if (eventIndex == splitTrip.splitIndex) {
                            break;
                        }
                        ++eventIndex;
                    }
                }

                RouteMetadata firstMetadata = new RouteMetadata();
                RecordEvent splitEvent = splitTrip.route.getEvent(splitTrip.splitIndex);
                RouteMetadata metadata = splitTrip.route.getMetadata();
                int pointIndex = 0;

                // points up to and including the one at the split event
                while (pointIndex < metadata.getPoints().size()) {
                    LatLng latLng = (LatLng) metadata.getPoints().get(pointIndex);
                    // Time shifts, speeds and elevations are read at the point's index, so when
                    // time shifts exist these lists must be at least as long as the point list.
                    // Without time shifts, only the coordinate is kept.
                    if (metadata.getTimeShifts().size() > 0) {
                        firstMetadata.add(
                                latLng,
                                ((Number) metadata.getTimeShifts().get(pointIndex)).intValue(),
                                ((Number) metadata.getSpeeds().get(pointIndex)).shortValue(),
                                ((Number) metadata.getElevations().get(pointIndex)).shortValue());
                    } else {
                        firstMetadata.add(latLng);
                    }

                    // The matching point is added before the loop stops, so it closes the first
                    // part. If no point matches, every point is copied.
                    if (TripGeoUtils.isEventAndPointMatch(splitEvent, latLng)) {
                        break;
                    } else {
                        ++pointIndex;
                    }
                }

                RouteTripArgs firstArgs = new RouteTripArgs(firstPart, firstEvents, firstMetadata);

                // The value this save emits is what mode 2 receives and casts to the first trip.
                TripSaveUseCase firstSaver = splitTrip.tripLookup;
                result = firstSaver.getObservable(firstArgs);
                break;
            case 1:
                Trip[] trips = (Trip[]) obj;

                SplitTripUseCase listSource = this.splitTrip;
                // Only the original, unsplit trip is passed, wrapped as the non-null list the list
                // use case requires.
                List argListSingle = Collections.singletonList(listSource.firstTrip);
                io.reactivex.Observable routeObservable = listSource.routeRepository.buildObservable(argListSingle);
                result = routeObservable.map(new TripFunctions(28, trips));
                break;
            default:
                Trip trip = (Trip) obj;

                SplitTripUseCase splitSource = this.splitTrip;
                Trip secondPart = splitSource.newTripFromBase();
                RecordEvent splitStart = splitSource.route.getEvent(splitSource.splitIndex);

                // The second part starts when the split event ends, at its time plus its duration.
                // The first part ends at the event's time, so a pause at the split lies between
                // the two parts.
                secondPart = secondPart.setTimeStart(splitStart.getTime() + splitStart.getDuration());
                secondPart = secondPart.setTimeEnd(splitSource.route.getEvent(splitSource.route.getEvents().size() - 1).getTime());
                // The second part continues from the first part's end reading. For example, a
                // start of 1000 and a capped distance of 12.5 give 1012.5.
                secondPart = secondPart.setOdometerStart(splitSource.firstTrip.getOdometerStart() + splitSource.totalDistance());
                secondPart = secondPart.setOdometerEnd(splitSource.firstTrip.getOdometerEnd());
                secondPart = secondPart.setAddressStart(splitSource.endAddress);
                secondPart = secondPart.setAddressEnd(splitSource.firstTrip.getAddressEnd());
                ArrayList secondEvents = new ArrayList();

                int secondIndex = splitSource.splitIndex;
                if (secondIndex < splitSource.route.getEvents().size()) {
                    while (true) {
                        RecordEvent sourceEvent = splitSource.route.getEvent(secondIndex);
                        if (secondIndex == splitSource.splitIndex) {
                            // The split event opens the second part as a START at the moment the
                            // split ended. Its distance and speed statistics are reset to zero.
                            RecordEvent startEvent = SplitTripUseCase.copyEventWithType(sourceEvent, TripEventType.START);
                            long eventTime = sourceEvent.getTime();
                            startEvent = startEvent.setTime(eventTime + sourceEvent.getDuration()).setDistance(0.0).setSumOfSpeed(0.0).setCountOfSpeed(0).setMaxSpeed(0.0);
                            secondEvents.add(startEvent);
                        } else {
                            RecordEvent copiedEvent = SplitTripUseCase.copyEventWithType(sourceEvent, sourceEvent.getType());

                            secondEvents.add(copiedEvent);
                        }
                        ++secondIndex;
                        if (secondIndex >= splitSource.route.getEvents().size()) {
                            break;
                        }
                    }
                }

                RouteMetadata secondMetadata = new RouteMetadata();
                RecordEvent routeStart = splitSource.route.getEvent(0);
                RecordEvent splitPoint = splitSource.route.getEvent(splitSource.splitIndex);
                // This is the time in whole seconds from the route's first event to the end of the
                // split event; the cast applies before the division. For example, a first event at
                // 0 ms and a split at 600000 ms lasting 60000 ms give 660, so a point with shift
                // 700 becomes 40.
                int shiftSeconds = (int) (splitPoint.getTime() + splitPoint.getDuration() - routeStart.getTime()) / 1000;
                RouteMetadata sourceMetadata = splitSource.route.getMetadata();
                boolean matched = false;
                int pointPosition = 0;

                // points from the split event on, with time shifts counted from the new start
                while (pointPosition < sourceMetadata.getPoints().size()) {
                    LatLng point = (LatLng) sourceMetadata.getPoints().get(pointPosition);

                    // From the first point matching the split event, that point and every later
                    // one are kept. If no point matches, the second part gets no points.
                    if (!matched && TripGeoUtils.isEventAndPointMatch(splitPoint, point)) {
                        matched = true;
                    }

                    if (matched) {
                        if (sourceMetadata.getTimeShifts().size() > 0) {
                            // Shifts are rebased to the new start and clamped at zero, so points
                            // before the split's end get 0 rather than a negative value.
                            secondMetadata.add(
                                    point,
                                    Math.max(((Number) sourceMetadata.getTimeShifts().get(pointPosition)).intValue() - shiftSeconds, 0),
                                    ((Number) sourceMetadata.getSpeeds().get(pointPosition)).shortValue(),
                                    ((Number) sourceMetadata.getElevations().get(pointPosition)).shortValue());
                        } else {
                            secondMetadata.add(point);
                        }
                    }

                    ++pointPosition;
                }

                RouteTripArgs secondArgs = new RouteTripArgs(secondPart, secondEvents, secondMetadata);

                TripSaveUseCase secondSaver = splitSource.tripLookup;
                io.reactivex.Observable savedObservable = secondSaver.getObservable(secondArgs);
                // Pairs the trip from mode 0 (this step's input) with the newly saved second trip,
                // as the two-element array mode 1 expects.
                result = savedObservable.map(new TripAddressMapper(trip, 1));
        }
        return result;
    }
}
