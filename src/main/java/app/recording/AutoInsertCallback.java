/*
 * Handles recording-service events. detectedMovement either starts an async lookup of the
 * recording trip or auto-resumes recording, depending on the callbackType fixed at construction.
 * accept runs when a trip result arrives and finishes the automatic insert: it vibrates, saves
 * service state 6, sends a new-trip analytics event, releases the wake lock and stops the service.
 */
package app.recording;

import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import ee.dalnorix.drararex.domain.service.RecordService;

import app.observable.ActionDispatcher;
import app.core.AnalyticsEvents;
import app.data.Trip;
import app.function.LifecycleCallback;
import app.model.TripType;
import app.drararex.control.RecordingActions;
import app.usecase2.UseCaseFactory;
import recording.MovementCallback;
import recording.TripAction;

public final class AutoInsertCallback implements LifecycleCallback, MovementCallback {
    public final int callbackType;
    public final RecordService service;

    public AutoInsertCallback(RecordService recordService, int callbackType) {
        this.callbackType = callbackType;
        this.service = recordService;
    }

    @Override
    public void detectedMovement(int movementType) {
        // Type 1 looks up the recording trip, any other type resumes recording
        switch (this.callbackType) {
            case 1:
                // The movement type is passed on to the ActionDispatcher given as this lookup's
                // callback.
                UseCaseFactory.getCrudRecordingTripUseCase(this.service).executeAsync(TripAction.FIND, null, new ActionDispatcher(this.service, movementType, 4));
                return;
            default:
                RecordingActions.autoResumeRecording(this.service);
                return;
        }
    }

    @Override
    public void accept(Object value) {
        Trip trip = (Trip) value;
        RecordService recordService = this.service;
        RecordingActions.vibrate(recordService);
        Log.d("Drararex", "RecordService - Service auto insert finished");
        recordService.saveState(6);
        // A null trip falls back to TripType.BUSINESS, so the analytics event always has a type.
        AnalyticsEvents.sendNewTripEvent(recordService.getApplicationContext(), trip == null ? TripType.BUSINESS : trip.getType());
        PowerManager.WakeLock wakeLock = recordService.wakeLock;
        // Only a held lock is released, and it is released before the service stops itself.
        if (wakeLock != null && wakeLock.isHeld()) {
            recordService.wakeLock.release();
        }
        recordService.stopService(new Intent(recordService.getApplicationContext(), RecordService.class));
    }
}
