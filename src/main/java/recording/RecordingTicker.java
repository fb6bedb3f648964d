/*
 * Polls once a second. Each tick reads the in-app state and reconciles it with the service state
 * through RecordingStateMapper. The -1 no-change result is dropped, and any new state is saved on
 * the app side.
 */
package recording;

import java.util.concurrent.TimeUnit;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.RecordingMapper;
import app.usecase2.ZeroArgUseCase;

import io.reactivex.Observable;

public final class RecordingTicker extends ZeroArgUseCase {

    public final RecordingMapper storage;
    public final TimeUnit unit = TimeUnit.SECONDS;

    public RecordingTicker(RecordingMapper storage, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.storage = storage;
    }

    @Override
    public Observable buildObservable() {
        // Observable.interval uses RxJava's computation scheduler by default and never completes,
        // so polling lasts until the subscriber disposes.
        return Observable.interval(1, unit)
                .map(new RecordingStateMapper(this, 0))
                .map(new RecordingStateMapper(this, 1))
                .filter(state -> state != -1)
                .map(storage::saveRecordingStateInApp);
    }
}
