/*
 * Supplier that loads a trip's route from the parent's routeRepository by the trip's route id. The
 * lookup runs only when get is called, so the consumer decides when and on which thread it runs.
 */
package app.trip.calc;

import app.data.Trip;
import androidx.core.util.Supplier;

final public class RouteLookupSupplier implements Supplier {

    public final int kind;
    public final TripRouteObservable parent;
    public final Trip trip;

    public RouteLookupSupplier(final TripRouteObservable parent, final Trip trip, int kind) {
        this.kind = kind;
        this.parent = parent;
        this.trip = trip;
    }

    @Override
    public final Object get() {
        // Every value of kind ends in the same lookup by route id.
        switch (kind) {
            case 0:
                return parent.routeRepository.find(trip.getRouteId());
            default:
                return parent.routeRepository.find(trip.getRouteId());
        }
    }
}
