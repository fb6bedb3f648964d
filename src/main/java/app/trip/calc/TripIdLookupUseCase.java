/*
 * Deletes a trip by one id, then loads a trip by a second id. The delete runs in a single built
 * from TripLookupDelete's supplier side. Its result is replaced by the found trip through the same
 * class's function side, and the trip is finally mapped with TripFunctions given this use case.
 */
package app.trip.calc;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.TripRepository;
import app.storage.TripRepository2;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

public final class TripIdLookupUseCase extends TwoArgUseCase {
    public final TripRepository deleteRepository;
    public final TripRepository2 tripRepository;

    public TripIdLookupUseCase(TripRepository deleteRepository, TripRepository2 tripRepository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);

        this.deleteRepository = deleteRepository;
        this.tripRepository = tripRepository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object obj, Object obj2) {
        return buildObservable((Integer) obj, (Integer) obj2);
    }

    public io.reactivex.Observable buildObservable(Integer delInteger, Integer mapInteger) {
        io.reactivex.Observable delObservable = BaseUseCase.createSingle(new TripLookupDelete(this, (Integer) delInteger));
        // The delete's result is discarded; chaining on it only makes the find run after the
        // delete.
        io.reactivex.Observable mapObservable = delObservable.map(new TripLookupDelete(this, mapInteger));
        return mapObservable.map(new TripFunctions(23, this));
    }
}
