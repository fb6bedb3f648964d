/*
 * Serves two roles for TripIdLookupUseCase with one stored id. As a Supplier it deletes that id
 * and returns the repository's result. As a Function it ignores its input and returns the trip
 * found by that id.
 */
package app.trip.calc;

import app.data.Trip;
import app.storage.TripRepository;
import app.storage.TripRepository2;

public final class TripLookupDelete implements androidx.core.util.Supplier, io.reactivex.functions.Function {
    public final Integer id;
    public final TripIdLookupUseCase useCase;

    public TripLookupDelete(TripIdLookupUseCase useCase, Integer id) {
        this.useCase = useCase;
        this.id = id;
    }

    @Override public Object apply(Object obj) {
        TripRepository2 mapper = useCase.tripRepository;

        Trip mapTrip = mapper.find(this.id);
        return mapTrip;
    }

    @Override public Object get() {
        TripRepository repository = useCase.deleteRepository;
        return repository.delete(this.id);
    }
}
