/*
 * Splits one recorded trip into two saved trips at a chosen route event. setArgs stores the
 * original trip, its route, the split-point address and the split index in mutable fields.
 * buildObservable builds the first part's trip from these fields and chains the three
 * RouteSplitMapper steps, which read the same fields when they run. So setArgs must come before
 * building, and the fields must stay unchanged until the chain finishes.
 */
package app.trip.calc;

import app.data.RouteSummary;
import app.data.Trip;
import app.model.DistanceUnit;
import app.model.TripEventType;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.usecase2.ZeroArgUseCase;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

public final class SplitTripUseCase extends ZeroArgUseCase {
    public Trip firstTrip;
    public final TripSaveUseCase tripLookup;
    public Address endAddress;
    public final TripListUseCase routeRepository;
    public int splitIndex;
    public RouteSummary route;

    public SplitTripUseCase(TripSaveUseCase tripLookup, TripListUseCase argUseCase, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);

        this.tripLookup = tripLookup;
        this.routeRepository = argUseCase;
    }

    /**
     * Copies every event field except the type, which is replaced, and the duration, which is kept
     * only when the new type is PAUSE and is zero otherwise.
     */
    public static RecordEvent copyEventWithType(RecordEvent recordEvent, TripEventType type) {
        RecordEvent copy = new RecordEvent(type, recordEvent.getTime());

        return copy.setDuration(
                        type == TripEventType.PAUSE ? recordEvent.getDuration() : 0L)
                .setLatitude(recordEvent.getLatitude())
                .setLongitude(recordEvent.getLongitude())
                .setDistance(recordEvent.getDistance())
                .setSumOfSpeed(recordEvent.getSumOfSpeed())
                .setCountOfSpeed(recordEvent.getCountOfSpeed())
                .setMaxSpeed(recordEvent.getMaxSpeed());
    }

    @Override
    public io.reactivex.Observable buildObservable() {
        this.checkArguments();
        Trip firstPart = this.newTripFromBase();
        firstPart = firstPart.setTimeStart(this.firstTrip.getTimeStart());
        // The first part ends at the split event's start time; the second part begins only after
        // that event's duration.
        firstPart = firstPart.setTimeEnd(this.route.getEvent(this.splitIndex).getTime());
        firstPart = firstPart.setOdometerStart(this.firstTrip.getOdometerStart());
        firstPart = firstPart.setOdometerEnd(this.firstTrip.getOdometerStart() + this.totalDistance());
        firstPart = firstPart.setAddressStart(this.firstTrip.getAddressStart());
        firstPart = firstPart.setAddressEnd(this.endAddress);
        Object tripItem = firstPart;

        io.reactivex.Observable firstSaved = io.reactivex.Observable.just(tripItem).flatMap(new RouteSplitMapper(this, 0));

        // Order matters here. Mode 2 needs the saved first trip that mode 0 emits, and mode 1
        // needs the pair that mode 2 emits.
        return firstSaved.flatMap(new RouteSplitMapper(this, 2)).flatMap(new RouteSplitMapper(this, 1));
    }

    public void checkArguments() {
        boolean valid;
        // A split index of zero is rejected, so a split can never be at the route's first event.
        if (this.firstTrip != null && this.route != null && this.splitIndex > 0) {
            valid = true;
        } else {
            valid = false;
        }

        if (!valid) {
            this.throwIllegalArgumentException();
        }
    }

    public final double totalDistance() {
        int index = 0;
        double distance = 0.0;

        if (this.splitIndex >= 0) {
            while (true) {
                RecordEvent event = (RecordEvent) this.route.getEvents().get(index);
                distance += (double) event.getDistance();
                if (index == this.splitIndex) {
                    break;
                }
                ++index;
            }
        }

        RouteSummary routeSummary = this.route;
        // summed event distance converted to kilometres, then to the route's unit
        double routeDistance = routeSummary.getDistanceUnit().getFactoredAmountAsDouble(distance / 1000.0, DistanceUnit.KM);
        Trip baseTrip = this.firstTrip;

        // For example, event distances of 1200, 800 and 500 with splitIndex 1 sum to 2000, which
        // gives 2.0 for a route in kilometres. Against a trip distance of 1.8, the result is 1.8,
        // so the first part never exceeds the whole trip.
        return Math.min(routeDistance, baseTrip.getDistance());
    }

    public final Trip newTripFromBase() {
        // Copies only the car, type, reason and notes. Each caller sets the times, odometer
        // readings and addresses.
        Trip newTrip = (new Trip()).setCar(this.firstTrip.getCar());
        newTrip = newTrip.setType(this.firstTrip.getType());
        newTrip = newTrip.setReason(this.firstTrip.getReason());
        Trip result = newTrip.setNotes(this.firstTrip.getNotes());
        return result;
    }

    public final SplitTripUseCase setArgs(Trip firstTrip, RouteSummary route, Address endAddress, int splitIndex) {
        this.firstTrip = firstTrip;
        this.route = route;
        this.endAddress = endAddress;
        this.splitIndex = splitIndex;
        return this;
    }
}
