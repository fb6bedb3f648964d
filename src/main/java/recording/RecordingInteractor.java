/*
 * Entry point for recording commands. buildObservable validates the context, action and car id,
 * logs them, and defers a RecordingActionCall that carries out the action on subscription. The
 * class holds the repositories and the state and trip-storage use cases, which RecordingActionCall
 * reaches through its public fields. startRecordService builds the foreground-service intent that
 * most actions use, and interactWithService adds a state read before emitting.
 */
package recording;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import ee.dalnorix.drararex.domain.service.RecordService;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.storage.EventRepository;
import app.storage.ReasonMapper;
import app.storage.RecordingMapper;
import app.storage.SettingsMapper;
import app.storage.TripRepository2;
import app.usecase2.ThreeArgUseCase;

import io.reactivex.Observable;

public final class RecordingInteractor extends ThreeArgUseCase<Context, RecordingAction, Integer> {

    public final TripRepository2 tripRepository;
    public final CarMapper carRepository;
    public final ReasonMapper recordingFinder;
    public final TripStorageInteractor storageInteractor;

    public final EventRepository recordingState;
    public final SettingsMapper settingsRepository;
    public final RecordingMapper storage;
    public final ActiveRecordingInteractor stateInteractor;

    public RecordingInteractor(
            TripRepository2 tripRepository,
            CarMapper carRepository,
            ReasonMapper recordingFinder,
            EventRepository recordingState,
            SettingsMapper settingsRepository,
            RecordingMapper storage,
            ActiveRecordingInteractor stateInteractor,
            TripStorageInteractor storageInteractor,
            SubscribeOnScheduler subscribeScheduler,
            ObserveOnScheduler observeScheduler
    ) {
        super(subscribeScheduler, observeScheduler);
        this.tripRepository = tripRepository;
        this.carRepository = carRepository;
        this.recordingFinder = recordingFinder;
        this.recordingState = recordingState;
        this.settingsRepository = settingsRepository;
        this.storage = storage;
        this.stateInteractor = stateInteractor;
        this.storageInteractor = storageInteractor;
    }

    public void checkArguments(Context context, RecordingAction action, Integer carId) {
        // All three arguments must be non-null; if any is null, throwIllegalArgumentException is
        // called before anything is logged or deferred.
        final boolean isDataCorrect = context != null && action != null && carId != null;
        if (!isDataCorrect) throwIllegalArgumentException();
    }

    @Override
    public Observable buildObservable(Object context, Object action, Object carId) {
        // Untyped entry from the base use case; the casts run before validation, so an argument of
        // the wrong type throws ClassCastException, not the argument check.
        return buildObservable((Context) context, (RecordingAction) action, (Integer) carId);
    }

    public Observable buildObservable(Context context, RecordingAction action, Integer carId) {
        checkArguments(context, action, carId);
        Log.d("Drararex", "RecordingMapper - InteractRecording - Interactor: " + action + "; Car id: " + carId);
        // defer calls RecordingActionCall.call again on each subscription, so building the
        // observable has no side effects of its own.
        return Observable.defer(new RecordingActionCall(this, action, context, carId));
    }

    /**
     * Sends the action to RecordService as a foreground-service start, with the car id in the
     * TRIP_RECORD_CAR_PROVIDED extra. ContextCompat uses startForegroundService on Android O and
     * later, and startService before that.
     */
    public static void startRecordService(Context context, int carId, String action) {
        Intent service = new Intent(context, RecordService.class);
        service.setAction(action);
        service.putExtra("ee.dalnorix.trip.TRIP_RECORD_CAR_PROVIDED", carId);
        ContextCompat.startForegroundService(context, service);
    }

    public final Observable interactWithService(Context context, int carId, String action) {
        // The intent goes out as soon as this method runs, before the returned chain emits
        // anything.
        startRecordService(context, carId, action);
        // Emits TRUE only after the recording state has been read. The state value itself is
        // discarded; the recording's data stays as the service holds it.
        return Observable.just(true)
                .map(ignored -> stateInteractor.storage.findRecordingStateInApp())
                .map(state -> Boolean.TRUE);
    }

}
