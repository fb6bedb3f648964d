/*
 * Use case that exposes the in-app recording state as an observable, with its two schedulers
 * handed to ZeroArgUseCase.
 */
package recording;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.RecordingMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

import io.reactivex.Observable;

/**
 * Emits the recording state read from storage.findRecordingStateInApp.
 */
public final class RecordingStateInteractor extends ZeroArgUseCase {

    public final RecordingMapper storage;

    public RecordingStateInteractor(RecordingMapper storage, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.storage = storage;
    }

    @Override
    public Observable buildObservable() {
        // Building only binds the method reference, so no storage read happens here; a null
        // storage throws NullPointerException at this point.
        return BaseUseCase.createSingle(storage::findRecordingStateInApp);
    }

}
