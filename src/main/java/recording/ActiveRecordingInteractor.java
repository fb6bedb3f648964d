package recording;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.RecordingMapper;
import app.storage.RecordingPrefs;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

import io.reactivex.Observable;

public final class ActiveRecordingInteractor extends ZeroArgUseCase {

    public final RecordingMapper storage;

    public ActiveRecordingInteractor(RecordingMapper storage, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.storage = storage;
    }

    @Override
    public Observable buildObservable() {
        // The cast requires storage to be a RecordingPrefs. Any other RecordingMapper throws
        // ClassCastException on read.
        return BaseUseCase.createSingle(() -> ((RecordingPrefs) storage).findRecordingStateInApp());
    }

}
