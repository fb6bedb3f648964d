/*
 * Supplier that TripDetailsObservable uses for one of three repository reads about a trip. kind
 * picks the read, which runs only when get is called.
 */
package app.trip.calc;

import app.data.Trip;
import androidx.core.util.Supplier;

final public class TripRelatedLookupSupplier implements Supplier {

    public final int kind;
    public final TripDetailsObservable parent;
    public final Trip trip;

    public TripRelatedLookupSupplier(final TripDetailsObservable parent, final Trip trip, int kind) {
        this.kind = kind;
        this.parent = parent;
        this.trip = trip;
    }

    // kind 0 loads the trip, 1 its car, anything else its reason.
    @Override
    public final Object get() {
        switch (kind) {
            case 0: return parent.tripRepository.find(trip.getId());
            case 1:
                // The car is looked up with findDefault using the id taken from the trip object
                // passed in.
                int carId = trip.getCar().getId();

                return parent.carRepository.findDefault(carId);

            default:
                // The reason id also comes from the given trip, not from a freshly loaded copy.
                int reasonId = trip.getReason().getId();

                return parent.reasonRepository.find(reasonId);
        }
    }
}
