/*
 * Holds a trip together with its route events and metadata; RouteMergeFunction builds it and
 * TripDbTask reads it when TripSaveUseCase stores the trip.
 */
package app.trip.calc;

import app.data.RouteMetadata;
import app.data.Trip;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import java.util.List;

public final class RouteTripArgs {
    public final Trip trip;
    public final List events;
    public final RouteMetadata metadata;

    public RouteTripArgs(Trip trip, List<RecordEvent> events, RouteMetadata metadata) {
        this.trip = trip;
        this.events = events;
        this.metadata = metadata;
    }
}
