/*
 * Supplier that stores a trip through the owner's TripRepository2 together with the source's
 * recorded events and route metadata, returning what insert returns.
 */
package app.trip.calc;

import app.data.RouteMetadata;
import app.data.Trip;
import app.recording.TripData;
import androidx.core.util.Supplier;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import java.util.ArrayList;

public final class TripInsertCallable implements Supplier {

    public final int kind;
    public final TripGeocodeUseCase owner;
    public final Trip trip;
    public final TripData source;

    public TripInsertCallable(TripGeocodeUseCase owner, Trip trip, TripData source, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.trip = trip;
        this.source = source;
    }

    @Override
    public final Object get() {
        // Both branches make the same insert call, so kind does not change the result.
        switch (kind) {
            case 0:
                TripGeocodeUseCase owner0 = owner;
                TripData source0 = source;
                // The events list is passed to insert directly, without a copy.
                final ArrayList<RecordEvent> events = source0.events;
                final RouteMetadata routeMetadata = source0.getRouteMetadata();
                return owner0.tripsMapper.insert(trip, events, routeMetadata);

            default:
                owner0 = owner;
                source0 = source;
                final ArrayList<RecordEvent> events2 = source0.events;
                final RouteMetadata routeMetadata2 = source0.getRouteMetadata();
                return owner0.tripsMapper.insert(trip, events2, routeMetadata2);
        }
    }
}
