package recording;

import android.os.Bundle;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.RecordingMapper;
import app.usecase2.ObservableFactory;
import app.usecase2.TwoArgUseCase;

import io.reactivex.Observable;

public final class TripStorageInteractor extends TwoArgUseCase<TripAction, Bundle> {

    public final RecordingMapper storage;

    public TripStorageInteractor(RecordingMapper storage, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.storage = storage;
    }

    public void checkArguments(TripAction action, Bundle data) {
        // Only SAVE needs the bundle, so FIND and DELETE accept null data.
        final boolean correctBody = action != TripAction.SAVE || data != null;
        if (!correctBody) throwIllegalArgumentException();
    }

    @Override
    public Observable buildObservable(TripAction action, Bundle data) {
        checkArguments(action, data);

        switch (action) {
            case FIND: {
                return ObservableFactory.createSingle(storage::findRecordingTrip);
            }
            case SAVE: {
                // SAVE and DELETE emit TRUE whatever storage returns, so callers always get a
                // Boolean.
                return ObservableFactory.createSingle(() -> storage.saveRecordingTrip(data)).map(saved -> Boolean.TRUE);
            }
            case DELETE: {
                return ObservableFactory.createSingle(storage::deleteRecordingTrip).map(ignored -> Boolean.TRUE);
            }
            default: {
                // Not reachable for the current three actions. A new action added later would
                // complete without emitting.
                return Observable.empty();
            }
        }
    }
}
