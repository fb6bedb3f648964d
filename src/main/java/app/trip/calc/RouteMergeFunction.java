/*
 * Reactive mapping step of TripMergeUseCase that turns the merged trip into the next observable,
 * chosen by kind. Kind 0 joins the events and route metadata of owner.startTrip and owner.endTrip
 * and passes them, with the trip, to tripLookup as RouteTripArgs. The other kinds build a route
 * observable for the start or end trip alone and map it through TripAddressMapper.
 */
package app.trip.calc;

import app.data.RouteMetadata;
import app.data.Trip;
import app.model.TripEventType;
import app.storage.EventRepository;
import app.storage.TripRepository;
import io.reactivex.functions.Function;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteMergeFunction implements Function {
     public final int kind;
     public final TripMergeUseCase owner;

    public RouteMergeFunction(TripMergeUseCase owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) throws IOException {
        Trip trip = (Trip)value;
        TripMergeUseCase owner = this.owner;
        switch (kind) {
        case 0:
            int routeId = owner.startTrip.getRouteId();
            EventRepository strategy = owner.mergeStrategy;
            List<RecordEvent> startEvents = strategy.find(routeId);
            List<RecordEvent> endEvents = strategy.find(owner.endTrip.getRouteId());
            // If either route has no events, this list stays empty and the merged trip carries no
            // events.
            ArrayList<RecordEvent> events = new ArrayList<>();
            int count1 = startEvents.size();
            int count2 = endEvents.size();
            // Runs when both routes have events. It needs the last event of the first route and
            // the first event of the second.
            if (count1 != 0 && count2 != 0) {
                // all events of the first route except its last one
                int count = count1 - 1;
                int i = 0;
                while (i < count) {
                    events.add(TripMergeUseCase.copyEvent(startEvents.get(i)));
                    ++i;
                }
                // The first route's last event and the second route's first event collapse into
                // one pause at the first event's time and position, carrying its distance and
                // speed totals. Its duration is the gap; e.g. a last event at 10000 and a first
                // event at 70000 give a duration of 60000.
                RecordEvent event1 = startEvents.get(count);
                RecordEvent event2 = endEvents.get(0);
                // the gap between both routes becomes a pause event
                TripEventType type = TripEventType.PAUSE;
                long time2 = event1.getTime();
                RecordEvent result = new RecordEvent(type, time2).setLatitude(event1.getLatitude())
                        .setLongitude(event1.getLongitude())
                        .setDuration(event2.getTime() - event1.getTime())
                        .setDistance(event1.getDistance())
                        .setSumOfSpeed(event1.getSumOfSpeed())
                        .setCountOfSpeed(event1.getCountOfSpeed())
                        .setMaxSpeed(event1.getMaxSpeed());
                events.add(result);
                // all events of the second route except its first one
                int i2 = 1;
                while (i2 < count2) {
                    events.add(TripMergeUseCase.copyEvent(endEvents.get(i2)));
                    ++i2;
                }
            }
            routeId = owner.startTrip.getRouteId();
            TripRepository repo = owner.addressRepository;
            RouteMetadata metadata1 = repo.find(routeId).getRouteMetadata();
            RouteMetadata metadata2 = repo.find(owner.endTrip.getRouteId()).getRouteMetadata();
            RouteMetadata metadata = new RouteMetadata();
            // Needs at least one event in each route, since get(0) takes the first event of both.
            RecordEvent startRecordEvent = (RecordEvent)strategy.find(owner.startTrip.getRouteId()).get(0);
            long endTimeDiff = ((RecordEvent)strategy.find(owner.endTrip.getRouteId()).get(0)).getTime() - startRecordEvent.getTime();
            // offset of the second route in seconds
            int endTimeDifference = (int)(endTimeDiff / 1000);
            // Speeds, elevations and time shifts are merged only when both routes carry time
            // shifts. The second route's shifts are moved by the offset so they count from the
            // first route's start; e.g. shift 5 becomes 95 for a 90 second offset.
            if (metadata1.getTimeShifts().size() > 0 && metadata2.getTimeShifts().size() > 0) {
                metadata.getPoints().addAll(metadata1.getPoints());
                metadata.getPoints().addAll(metadata2.getPoints());
                metadata.getSpeeds().addAll(metadata1.getSpeeds());
                metadata.getSpeeds().addAll(metadata2.getSpeeds());
                metadata.getElevations().addAll(metadata1.getElevations());
                metadata.getElevations().addAll(metadata2.getElevations());
                metadata.getTimeShifts().addAll(metadata1.getTimeShifts());
                for (Integer timeShift : metadata2.getTimeShifts()) {
                    metadata.getTimeShifts().add(timeShift + endTimeDifference);
                }
            } else {
                // Without time shifts on both sides, only the points are joined.
                metadata.getPoints().addAll(metadata1.getPoints());
                metadata.getPoints().addAll(metadata2.getPoints());
            }
            RouteTripArgs args = new RouteTripArgs(trip, events, metadata);
            return owner.tripLookup.getObservable(args);
        case 1:
            // Kind 1 builds the route observable for the start trip.
            return owner.routeSource.buildObservable(Collections.singletonList(owner.startTrip)).map(new TripAddressMapper(trip, 0));
        }
        // Every kind other than 0 and 1 uses the end trip.
        return owner.routeSource.buildObservable(Collections.singletonList(owner.endTrip)).map(new TripAddressMapper(trip, 0));
    }
}
