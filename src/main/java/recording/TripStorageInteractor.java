/*
 * Use case that runs one TripAction against the stored recording trip. FIND emits what
 * findRecordingTrip returns; SAVE stores the given Bundle and DELETE removes the trip, and both of
 * these emit TRUE. Each storage call is passed to BaseUseCase.createSingle as a lambda or method
 * reference.
 */
package recording;

import android.os.Bundle;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.RecordingMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

import io.reactivex.Observable;

public final class TripStorageInteractor extends TwoArgUseCase<TripAction, Bundle, Object> {

    public final RecordingMapper storage;

    public TripStorageInteractor(RecordingMapper storage, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.storage = storage;
    }

    public void checkArguments(TripAction action, Bundle data) {
        // Only SAVE needs data; FIND and DELETE accept a null bundle, which RecordingActionCall's
        // delete passes.
        final boolean correctBody = action != TripAction.SAVE || data != null;
        if (!correctBody) throwIllegalArgumentException();
    }

    @Override
    public Observable buildObservable(Object action, Object data) {
        return buildObservable((TripAction) action, (Bundle) data);
    }

    public Observable buildObservable(TripAction action, Bundle data) {
        checkArguments(action, data);

        // A null action passes checkArguments but makes this switch throw NullPointerException;
        // every constant has a case, so the empty default is not reached.
        switch (action) {
            case FIND: {
                return BaseUseCase.createSingle(storage::findRecordingTrip);
            }
            case SAVE: {
                return BaseUseCase.createSingle(() -> storage.saveRecordingTrip(data)).map(saved -> Boolean.TRUE);
            }
            case DELETE: {
                return BaseUseCase.createSingle(storage::deleteRecordingTrip).map(ignored -> Boolean.TRUE);
            }
            default: {
                return Observable.empty();
            }
        }
    }
}
