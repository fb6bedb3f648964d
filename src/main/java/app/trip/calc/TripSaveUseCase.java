/*
 * Stores a trip together with its route events and metadata. buildObservable checks the args, then
 * zips a default-car lookup, a reason lookup and the trip itself through TripFunctions. It maps
 * the combined trip into tripRepo.insert with the args' events and metadata, and both lookups and
 * the insert are TripDbTask instances sharing the same args.
 */
package app.trip.calc;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.storage.ReasonMapper;
import app.storage.TripRepository2;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import io.reactivex.Observable;

public final class TripSaveUseCase extends SingleArgUseCase {
    public final TripRepository2 tripRepo;
    public final CarMapper carRepo;
    public final ReasonMapper reasonRepo;

    public TripSaveUseCase(TripRepository2 tripRepository, CarMapper carRepository
        , ReasonMapper reasonRepository, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
        super(subscribeOn, observeOn);

        this.tripRepo = tripRepository;
        this.carRepo = carRepository;
        this.reasonRepo = reasonRepository;
    }

    @Override
    public Observable buildObservable(Object args) {
        return buildObservable((RouteTripArgs) args);
    }

    public void checkArguments(RouteTripArgs args) {
        // Null args throw before any observable is built.
        if (args == null)
            throwIllegalArgumentException();
    }

    public Observable getObservable(RouteTripArgs args) {
        return buildObservable(args);
    }

    public Observable buildObservable(RouteTripArgs args) {
        checkArguments(args);

        // zip emits only after every source has emitted, so the insert runs after both lookups
        // finish.
        return Observable.zip(
            BaseUseCase.createSingle(new TripDbTask(this, args, 0)),
            BaseUseCase.createSingle(new TripDbTask(this, args, 1)),
            Observable.just(args.trip),
            new TripFunctions(27, this)
        ).map(new TripDbTask(this, args, 2));
    }
}
