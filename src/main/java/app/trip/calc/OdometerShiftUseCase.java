/*
 * Exposes the odometer shift as an observable. The generic three-argument entry point casts its
 * arguments to a trip and two numbers. The typed overload wraps a TripOdometerShift, which reads
 * and updates trips through the repository held here only when the observable is subscribed.
 */
package app.trip.calc;

import app.data.Trip;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.TripRepository2;
import app.usecase2.ThreeArgUseCase;

public final class OdometerShiftUseCase extends ThreeArgUseCase {
    public final TripRepository2 tripRepository;

    public OdometerShiftUseCase(
            TripRepository2 mapper,
            SubscribeOnScheduler subscribeScheduler,
            ObserveOnScheduler observeScheduler
    ) {
        super(subscribeScheduler, observeScheduler);

        this.tripRepository = mapper;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object firstShiftableTrip, Object startOdometer, Object endOdometer) {
        // Going through Number lets callers pass Integer, Long or Double readings, and all of them
        // become double.
        return this.buildObservable((Trip) firstShiftableTrip, ((Number) startOdometer).doubleValue(), ((Number) endOdometer).doubleValue());
    }

    public io.reactivex.Observable buildObservable(Trip firstShiftableTrip, double startOdometer, double endOdometer) {
        io.reactivex.Observable rxObservable = io.reactivex.Observable.create(new TripOdometerShift(this, firstShiftableTrip, startOdometer, endOdometer));

        return rxObservable;
    }
}
