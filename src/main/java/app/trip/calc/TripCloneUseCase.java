/*
 * Builds an unsaved copy of a trip and emits it as a single item. The copy keeps the car, type,
 * reason, start time, duration, distance, addresses and notes, but its odometer range is restarted
 * from the car's current odometer instead of the source trip's readings.
 */
package app.trip.calc;

import app.data.Car;
import app.data.Trip;
import app.data.TripTemplate;
import io.reactivex.Observable;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.usecase2.SingleArgUseCase;

public final class TripCloneUseCase extends SingleArgUseCase<Trip, Observable<Trip>> {

    public TripCloneUseCase(final SubscribeOnScheduler subscribeOn,
                            final ObserveOnScheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    /**
     * A null trip makes the base class throw, before any field is read.
     */
    public void checkArguments(final Trip trip) {
        if (trip == null) {
            throwIllegalArgumentException();
        }
    }

    @Override
    public Observable buildObservable(final Object trip) {
        return buildObservable((Trip) trip);
    }

    public Observable<Trip> buildObservable(final Trip trip) {
        checkArguments(trip);

        final Car car = trip.getCar();
        final TripTemplate r = trip.getReason();
        final long timeStart = trip.getTimeStart();
        // The start odometer comes from the car, not the trip: a car at 12000 and a trip distance
        // of 35 give the clone 12000 to 12035.
        final double odo = car.getOdometer();

        // The id is set to -1 instead of being copied; end time is start plus duration, so start
        // 1000 and duration 500 give 1500.
        Trip clone = new Trip(car, trip.getType(), timeStart, odo, r)
                .setId(-1)
                .setTimeEnd(timeStart + trip.getDuration());

        double odoEnd = odo + trip.getDistance();
        clone.setOdometerEnd(odoEnd)
                .setAddressStart(trip.getAddressStart())
                .setAddressEnd(trip.getAddressEnd())
                .setNotes(trip.getNotes());

        return Observable.just(clone);
    }
}
