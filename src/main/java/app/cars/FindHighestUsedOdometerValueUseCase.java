/*
 * Wraps a blocking mapper query in an observable that is built anew on each call, with the
 * subscribe and observe schedulers handed to the base use case.
 */
package app.cars;

import app.data.Car;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.usecase2.SingleArgUseCase;

/**
 * Emits the highest odometer value that the car's trips and fuellings already use, then
 * completes.
 */
public final class FindHighestUsedOdometerValueUseCase extends SingleArgUseCase<Car, Double> {
    public final CarMapper mapper;

    public FindHighestUsedOdometerValueUseCase(CarMapper mapper, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.mapper = mapper;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object car) {
        return buildObservable((Car) car);
    }

    public io.reactivex.Observable buildObservable(Car car) {
        return io.reactivex.Observable.create(emitter -> {
            // The query uses only the car's id. An exception thrown here reaches the subscriber
            // through onError, because Observable.create routes it there.
            Double odometer = mapper.findHighestExistingOdometerValue(car.getId());
            emitter.onNext(odometer);
            emitter.onComplete();
        });
    }
}
