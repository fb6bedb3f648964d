/*
 * For a given trip, loads the trip, its car and its reason through three separate lookups. It zips
 * those with the original trip through TripFunctions kind 29 and saves the combined result with
 * tripRepository.update. A null trip is rejected before any source is built.
 */
package app.trip.calc;

import app.data.Trip;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.storage.ReasonMapper;
import app.storage.TripRepository2;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

final public class TripDetailsObservable extends SingleArgUseCase {

    public final TripRepository2 tripRepository;
    public final CarMapper carRepository;
    public final ReasonMapper reasonRepository;

    public TripDetailsObservable(TripRepository2 tripRepository,
                                 CarMapper carRepository,
                                 ReasonMapper reasonRepository,
                                 SubscribeOnScheduler subscribeOnScheduler,
                                 ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.tripRepository = tripRepository;
        this.carRepository = carRepository;
        this.reasonRepository = reasonRepository;
    }

    @Override
    public io.reactivex.Observable buildObservable(final Object trip) {
        // The untyped override casts to Trip before delegating.
        return buildObservable((Trip) trip);
    }

    public void checkArguments(final Trip trip) {
        if (trip == null) {
            // Null is refused here because each lookup reads ids from the trip.
            throwIllegalArgumentException();
        }
    }

    public io.reactivex.Observable buildObservable(final Trip trip) {
        checkArguments(trip);

        // zip waits for one item from each of the four sources. Kinds 0, 1 and 2 select the trip,
        // car and reason lookups. The last map casts the combined value to Trip and calls update,
        // so the combiner must produce a Trip.
        return io.reactivex.Observable.zip(BaseUseCase.createSingle(new TripRelatedLookupSupplier(this, trip, 0)), BaseUseCase.createSingle(new TripRelatedLookupSupplier(this, trip, 1)), BaseUseCase.createSingle(new TripRelatedLookupSupplier(this, trip, 2)), io.reactivex.Observable.just(trip), new TripFunctions(29, this))
            .map(new TripRepositoryAdapter(tripRepository));
    }
}
