package app.cars;

import android.content.Context;

import app.data.Car;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

/**
 * Deletes a car and emits TRUE, or FALSE when trips or fuellings still refer to it. The context
 * names the default car that replaces the last one deleted.
 */
public final class CarDeletion extends TwoArgUseCase<Car, Context, Boolean> {
    public final CarMapper carRepository;

    public CarDeletion(CarMapper carRepository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.carRepository = carRepository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object car, Object context) {
        return buildObservable((Car) car, (Context) context);
    }

    public io.reactivex.Observable buildObservable(Car car, Context context) {
        return BaseUseCase.createSingle(() -> carRepository.delete(car, context));
    }
}
