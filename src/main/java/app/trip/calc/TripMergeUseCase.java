/*
 * Merges two trips into one new trip. setTrips stores the start and end trips in mutable fields,
 * so it must be called first, and both must be non-null. buildObservable takes start-side values
 * from the first trip and end-side values from the second. It then passes the new trip through the
 * three RouteMergeFunction steps in order, each of which receives this use case.
 */
package app.trip.calc;

import app.data.Trip;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.EventRepository;
import app.storage.TripRepository;
import app.usecase2.ZeroArgUseCase;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

public final class TripMergeUseCase extends ZeroArgUseCase {
    public Trip endTrip;
    public final TripSaveUseCase tripLookup;
    public final TripRepository addressRepository;
    public final EventRepository mergeStrategy;
    public final TripListUseCase routeSource;
    public Trip startTrip;

    public TripMergeUseCase(
            TripSaveUseCase tripLookup,
            TripListUseCase routeSource,
            TripRepository addressRepository,
            EventRepository mergeStrategy,
            SubscribeOnScheduler subscribeScheduler,
            ObserveOnScheduler observeScheduler
    ) {
        super(subscribeScheduler, observeScheduler);

        this.tripLookup = tripLookup;
        this.routeSource = routeSource;
        this.addressRepository = addressRepository;
        this.mergeStrategy = mergeStrategy;
    }

    /**
     * Copies every field, including type and duration, unchanged. This differs from
     * SplitTripUseCase.copyEventWithType, which drops durations of non-pause events.
     */
    public static RecordEvent copyEvent(RecordEvent recordEvent) {
        RecordEvent copy = new RecordEvent(recordEvent.getType(), recordEvent.getTime());
        return copy.setDuration(recordEvent.getDuration()).setLatitude(recordEvent.getLatitude()).setLongitude(recordEvent.getLongitude()).setDistance(recordEvent.getDistance()).setCountOfSpeed(recordEvent.getCountOfSpeed()).setSumOfSpeed(recordEvent.getSumOfSpeed()).setMaxSpeed(recordEvent.getMaxSpeed());
    }


    @Override
    public io.reactivex.Observable buildObservable() {
        this.checkArguments();
        Trip newTrip = (new Trip()).setCar(this.startTrip.getCar());
        newTrip = newTrip.setType(this.startTrip.getType());
        newTrip = newTrip.setReason(this.startTrip.getReason());
        newTrip = newTrip.setNotes(this.startTrip.getNotes());
        // For example, a start trip from 08:00 to 08:30 at 1000 to 1020 and an end trip from 09:00
        // to 09:40 at 1020 to 1050 give one trip from 08:00 to 09:40 at 1000 to 1050. Any gap
        // between them is included.
        newTrip = newTrip.setTimeStart(this.startTrip.getTimeStart());
        newTrip = newTrip.setTimeEnd(this.endTrip.getTimeEnd());
        newTrip = newTrip.setOdometerStart(this.startTrip.getOdometerStart());
        newTrip = newTrip.setOdometerEnd(this.endTrip.getOdometerEnd());
        newTrip = newTrip.setAddressStart(this.startTrip.getAddressStart());
        newTrip = newTrip.setAddressEnd(this.endTrip.getAddressEnd());
        // The steps run one after another, each on what the previous step emitted.
        return io.reactivex.Observable.just(newTrip).flatMap(new RouteMergeFunction(this, 0)).flatMap(new RouteMergeFunction(this, 1)).flatMap(new RouteMergeFunction(this, 2));
    }

    public void checkArguments() {
        boolean valid;
        if (this.startTrip != null && this.endTrip != null) {
            valid = true;
        } else {
            valid = false;
        }

        if (!valid) {
            this.throwIllegalArgumentException();
        }
    }

    public final TripMergeUseCase setTrips(Trip startTrip, Trip endTrip) {
        this.startTrip = startTrip;
        this.endTrip = endTrip;
        return this;
    }
}
