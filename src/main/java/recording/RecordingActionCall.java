/*
 * Runs one RecordingAction when RecordingInteractor's deferred observable is subscribed, and
 * returns the Observable to emit. Start-type actions send a foreground intent to RecordService
 * with the car id, and pause, resume, stop and auto-resume send 0 instead. DESTROY stops the
 * service, and DESTROY_AND_DELETE first queues the stored-trip delete through the interactor's
 * TripStorageInteractor. The last two actions build chains from the interactor's car repository
 * and ActiveRecordingInteractor.
 */
package recording;

import android.content.Context;
import android.content.Intent;

import ee.dalnorix.drararex.domain.service.RecordService;

import app.observable.ExpenseTaskAdapter;
import app.velbedex.RecordingActions;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class RecordingActionCall implements Callable {
    public final RecordingInteractor recordingInteractor;
    public final RecordingAction recordingAction;
    public final Context context;
    public final Integer carId;

    public RecordingActionCall(RecordingInteractor recordingInteractor, RecordingAction recordingAction, Context context, Integer carId) {
        this.recordingInteractor = recordingInteractor;
        this.recordingAction = recordingAction;
        this.context = context;
        this.carId = carId;
    }

    @Override
    public final Object call() {
        RecordingInteractor interactor = this.recordingInteractor;
        // A null action would make this switch throw NullPointerException;
        // RecordingInteractor.checkArguments rejects null before this call is built.
        switch (recordingAction) {
            case START:
                // START emits TRUE right after sending the intent, without the state read that the
                // waiting and automatic starts get through interactWithService.
                RecordingInteractor.startRecordService(context, carId, "ee.dalnorix.trip.ACTION_START");
                return Observable.just(Boolean.TRUE);
            case START_WAITING_BY_CH:
                return interactor.interactWithService(context, carId, "ee.dalnorix.trip.ACTION_START_WAITING_BY_CHARGER");
            case START_WAITING_BY_BT:
                return interactor.interactWithService(context, carId, "ee.dalnorix.trip.ACTION_START_WAITING_BY_BLUETOOTH");
            case AUTOMATIC_START:
                return interactor.interactWithService(context, carId, "ee.dalnorix.trip.ACTION_AUTO_START");
            case PAUSE:
                // Pause, resume, stop and auto-resume pass 0 as the car extra rather than carId.
                RecordingInteractor.startRecordService(context, 0, "ee.dalnorix.trip.ACTION_PAUSE");
                return Observable.just(Boolean.TRUE);
            case RESUME:
                RecordingInteractor.startRecordService(context, 0, "ee.dalnorix.trip.ACTION_RESUME");
                return Observable.just(Boolean.TRUE);
            case STOP:
                RecordingInteractor.startRecordService(context, 0, "ee.dalnorix.trip.ACTION_STOP");
                return Observable.just(Boolean.TRUE);
            case DESTROY:
                context.stopService(new Intent(context, RecordService.class));
                return Observable.just(Boolean.TRUE);
            case DESTROY_AND_DELETE:
                // The delete goes to executeAsync with a callback that ignores its result, and the
                // service is then stopped.
                interactor.storageInteractor.executeAsync(TripAction.DELETE, null, ignored -> { });
                context.stopService(new Intent(context, RecordService.class));
                return Observable.just(Boolean.TRUE);
            case CHANGE_DISTANCE_UNIT:
                // The car lookup runs when this call runs; the car's distance unit and factor are
                // then sent to the service.
                return Observable.just(interactor.carRepository.findDefault(carId))
                        .map(new RecordingActions(context, 1));
            case AUTOMATIC_PAUSE:
                // The recording is matched against the stored trips: a match stops it at once,
                // otherwise it is paused and stopped after the auto-stop delay.
                return interactor.stateInteractor.buildObservable()
                        .flatMap(new ExpenseTaskAdapter(9, interactor, context))
                        .map(new RecordingActions(interactor, context));
            case AUTOMATIC_RESUME:
                RecordingInteractor.startRecordService(context, 0, "ee.dalnorix.trip.ACTION_AUTO_RESUME");
                return Observable.just(Boolean.TRUE);
            // Every RecordingAction constant has a case above, so FALSE is emitted only for a
            // constant added without one.
            default:
                return Observable.just(Boolean.FALSE);
        }
    }
}
