/*
 * Serves three steps of TripSaveUseCase's pipeline, all sharing the same RouteTripArgs. As a
 * Supplier, kind 0 loads the default car for the trip's car id and any other kind loads the trip's
 * reason. As a Function, it stores the trip it receives with the args' events and metadata.
 */
package app.trip.calc;

import app.data.RouteMetadata;
import app.data.Trip;
import io.reactivex.functions.Function;
import androidx.core.util.Supplier;

import java.util.List;

public final class TripDbTask implements Supplier, Function {
    public final int kind;
    public final TripSaveUseCase owner;
    public final RouteTripArgs args;

    public TripDbTask(TripSaveUseCase owner, RouteTripArgs args, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.args = args;
    }

    @Override
    public Object get() {
        TripSaveUseCase owner = this.owner;
        switch (kind) {
        case 0:
            int id = args.trip.getCar().getId();
            return owner.carRepo.findDefault(id);
        default:
            // Needs a non-null reason on args.trip.
            return owner.reasonRepo.find(args.trip.getReason().getId());
        }
    }

    @Override
    public Object apply(Object t) {
        Trip trip = (Trip)t;
        TripSaveUseCase owner = this.owner;
        List events = args.events;
        RouteMetadata meta = args.metadata;
        return owner.tripRepo.insert(trip, events, meta);
    }
}
