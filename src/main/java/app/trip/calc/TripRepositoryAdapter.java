/*
 * Wraps TripRepository2 for two RxJava roles. As a Supplier, get returns findAll. As a Function,
 * apply casts the item to Trip and returns the result of update. This lets one instance act as
 * both the source and the saving step of a pipeline.
 */
package app.trip.calc;

import app.data.Trip;
import androidx.core.util.Supplier;
import app.storage.TripRepository2;

import io.reactivex.functions.Function;

final public class TripRepositoryAdapter implements Function, Supplier {

    public final TripRepository2 repository;

    public TripRepositoryAdapter(final TripRepository2 repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(final Object track) {
        return repository.update((Trip) track);
    }

    @Override
    public Object get() {
        return repository.findAll();
    }
}
