package app.cars;

import java.util.List;

import app.data.Car;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

/**
 * Emits the list of all cars (for the car list and for linking Bluetooth devices to a car).
 */
public final class LinkDevicesUseCase extends ZeroArgUseCase<List<Car>> {
    public final CarMapper repository;

    public LinkDevicesUseCase(CarMapper repository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public io.reactivex.Observable buildObservable() {
        return BaseUseCase.createSingle(() -> repository.findAll());
    }
}
