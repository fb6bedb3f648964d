/*
 * Callback run with a finished Trip. It converts the trip to a Bundle and hands it to the trip
 * storage interactor for an asynchronous SAVE. Then, when a car id is present, it writes the id
 * into the shared recording trip data and broadcasts that a car was provided.
 */
package app.recording;

import android.os.Bundle;

import app.data.Trip;
import app.velbedex.SwitchCallback;
import app.function.LifecycleCallback;
import app.mapping.BundleMappers;
import app.trips.RecordingSession;

import ee.dalnorix.drararex.domain.service.RecordService;

import recording.TripAction;
import recording.TripStorageInteractor;

public final class SaveTripJob implements LifecycleCallback {
    public final Object target;
    public final Object argument;
    // Car id of the trip being saved
    public final int number;

    public SaveTripJob(int number, Object target, Object argument) {
        this.target = target;
        this.argument = argument;
        this.number = number;
    }

    @Override
    public void accept(Object value) {
        Trip trip = (Trip) value;
        RecordingSession recordingSession = (RecordingSession) this.target;
        Bundle mapTrip = BundleMappers.mapTrip(trip);
        ((TripStorageInteractor) this.argument).executeAsync(TripAction.SAVE, mapTrip, new SwitchCallback(28));
        // Only a positive id counts; zero or a negative value leaves the trip data unchanged and
        // sends no broadcast. At this point the save has only been queued, not finished.
        int carId = this.number;
        if (carId > 0) {
            RecordingSession.getTripData().carId = carId;
            ((RecordService) recordingSession.service).broadcastUpdate("ee.dalnorix.trip.TRIP_RECORD_CAR_PROVIDED");
        }
    }
}
