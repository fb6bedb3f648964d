package app.cars;

import app.data.Car;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

/**
 * Emits the car to use for the given car id: that car when it exists, otherwise the saved default
 * car, otherwise the first car (see CarMapper.findDefault).
 */
public final class FindDefaultCarUseCase extends SingleArgUseCase<Integer, Car> {
    public final CarMapper mapper;

    public FindDefaultCarUseCase(CarMapper mapper, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.mapper = mapper;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object carId) {
        return buildObservable((Integer) carId);
    }

    public io.reactivex.Observable buildObservable(Integer carId) {
        return BaseUseCase.createSingle(() -> mapper.findDefault(carId));
    }
}
