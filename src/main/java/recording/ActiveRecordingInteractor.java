package recording;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.RecordingMapper;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

import io.reactivex.Observable;

public final class ActiveRecordingInteractor extends ZeroArgUseCase {

    public final RecordingMapper storage;

    public ActiveRecordingInteractor(RecordingMapper storage, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.storage = storage;
    }

    /**
     * Emits the recording's TripData, loaded from storage when the holder has none yet. The load
     * requires storage to be a RecordingPrefs; any other RecordingMapper throws ClassCastException.
     */
    @Override
    public Observable buildObservable() {
        return BaseUseCase.createSingle(new TripFunctions(0, this));
    }

}
