package app.cars;

import app.data.Car;
import app.observable.ActionDispatcher;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

/**
 * Saves the changed values of a stored car and emits the saved car. The stored car is looked up by
 * id first, so a car that is no longer stored ends in an error instead of being written again.
 */
public final class UpdateCarUseCase extends SingleArgUseCase<Car, Car> {
    public final CarMapper repository;

    public UpdateCarUseCase(CarMapper repository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object car) {
        return buildObservable((Car) car);
    }

    public io.reactivex.Observable buildObservable(Car car) {
        return BaseUseCase.createSingle(new ActionDispatcher(this, car.getId(), 7))
                .map(stored -> repository.update(car));
    }
}
