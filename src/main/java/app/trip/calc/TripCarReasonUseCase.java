/*
 * Loads a trip's car, reason and settings together. After checking that the factory carries a trip
 * and a context, it starts three independent singles: the car by id, the reason by id, and
 * settings read with the context. It then zips them, so the combining function, given this use
 * case and the factory, runs once all three have emitted.
 */
package app.trip.calc;

import app.observable.ExpenseTaskAdapter;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.storage.ReasonMapper;
import app.storage.SettingsMapper;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

public final class TripCarReasonUseCase extends SingleArgUseCase {
    public final CarMapper carRepository;
    public final ReasonMapper reasonRepository;
    public final SettingsMapper addressRepository;

    public TripCarReasonUseCase(CarMapper carRepository, ReasonMapper reasonRepository, SettingsMapper addressRepository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);

        this.carRepository = carRepository;
        this.reasonRepository = reasonRepository;
        this.addressRepository = addressRepository;
    }


    @Override
    public io.reactivex.Observable buildObservable(Object obj) {
        return buildObservable((TripDecoratorFactory) obj);
    }

    public void checkArguments(TripDecoratorFactory tripDecoratorFactory) {
        boolean valid;

        if (tripDecoratorFactory.trip != null && tripDecoratorFactory.context != null) {
            valid = true;
        } else {
            valid = false;
        }

        if (valid) {
            return;
        }

        throwIllegalArgumentException();
    }

    public io.reactivex.Observable buildObservable(TripDecoratorFactory tripDecoratorFactory) {
        checkArguments(tripDecoratorFactory);

        // The ids are read when the observable is built, so a trip whose car or reason is null
        // fails here rather than on subscription.
        final int carId = tripDecoratorFactory.trip.getCar().getId();
        io.reactivex.Observable carSingle = BaseUseCase.createSingle(new LookupTask(this, carId, 1));

        final int reasonId = tripDecoratorFactory.trip.getReason().getId();
        io.reactivex.Observable reasonSingle = BaseUseCase.createSingle(new LookupTask(this, reasonId, 0));

        io.reactivex.Observable settingsSingle = BaseUseCase.createSingle(
                new ExpenseTaskAdapter(17, this, tripDecoratorFactory.context));

        // Zip waits for one item from each source. An error from any one of them ends the whole
        // result with that error.
        return io.reactivex.Observable.zip(carSingle, reasonSingle, settingsSingle,
                new TripFunctions(this, tripDecoratorFactory, 22));
    }
}
