/*
 * Persists the default-car choice through the mapper, storing only the car's id, inside the lambda
 * passed to BaseUseCase.createSingle.
 */
package app.cars;

import app.data.Car;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the selected car as the default car and emits TRUE.
 */
public final class SaveDefaultCarUseCase extends SingleArgUseCase<Car, Boolean> {
    public final CarMapper mapper;

    public SaveDefaultCarUseCase(CarMapper mapper, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.mapper = mapper;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object car) {
        // Casts the untyped argument to Car; a null passes the cast and is caught by the check
        // inside the lambda.
        return buildObservable((Car) car);
    }

    public io.reactivex.Observable buildObservable(Car car) {
        return BaseUseCase.createSingle(() -> {
            // A null car is rejected before anything is saved.
            Intrinsics.checkNotNull(car);
            // Only the id is stored, so none of the car's other values are written here; TRUE
            // follows whenever saveDefault returns without throwing.
            mapper.saveDefault(car.getId());
            return Boolean.TRUE;
        });
    }
}
