/*
 * The insert runs inside the lambda given to BaseUseCase.createSingle, and the mapper's return
 * value is what the use case emits.
 */
package app.cars;

import app.data.Car;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

/**
 * Stores a new car and emits it with its new id.
 */
public final class InsertCarUseCase extends SingleArgUseCase<Car, Car> {
    public final CarMapper repository;

    public InsertCarUseCase(CarMapper repository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object car) {
        // The untyped override casts its argument, so anything other than a Car fails with
        // ClassCastException before the mapper is reached.
        return buildObservable((Car) car);
    }

    public io.reactivex.Observable buildObservable(Car car) {
        return BaseUseCase.createSingle(() -> repository.insert(car));
    }
}
