/*
 * Use case that stores a car id as the service's recording state. Each subscription calls
 * saveRecordingStateInService with the id, then emits TRUE and completes; a save that throws
 * reaches the subscriber as an error through Observable.create.
 */
package recording;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.RecordingMapper;
import app.usecase2.SingleArgUseCase;

import io.reactivex.Observable;

public final class CarRecordingInteractor extends SingleArgUseCase<Integer, Boolean> {

    public final RecordingMapper storage;

    public CarRecordingInteractor(RecordingMapper storage, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.storage = storage;
    }

    public void checkArguments(Integer integer) {
    }

    @Override
    public Observable buildObservable(Object carId) {
        // The untyped entry casts to Integer, so any other argument type throws ClassCastException
        // before the typed overload runs.
        return buildObservable((Integer) carId);
    }

    public Observable buildObservable(Integer carId) {
        checkArguments(carId);
        return Observable.create(emitter -> {
            storage.saveRecordingStateInService(carId);
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        });
    }
}
