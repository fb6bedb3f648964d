/*
 * Subclasses supply the times, odometer values, type and addresses, while getTrip takes id, notes
 * and route id from the wrapped trip and car and reason from the fields. computeTripType gives
 * subclasses a work-hours rule for choosing a type.
 */
package app.trip.calc;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.data.Car;
import app.data.Settings;
import app.data.Trip;
import app.data.TripTemplate;
import app.model.TripType;

/**
 * Builds a Trip whose values are supplied by the subclass.
 */
public abstract class TripWrapper {

    public final Trip trip;
    public final Car car;
    public final TripTemplate template;
    public final Settings settings;

    public TripWrapper(Trip trip, Car car, TripTemplate reason, Settings settings) {
        this.trip = trip;
        this.car = car;
        this.template = reason;
        this.settings = settings;
    }

    public abstract double getOdometerStart();

    /**
     * Receives the start odometer already set on the new trip, so the end can be derived from it.
     */
    public abstract double getOdometerEnd(double start);

    public abstract long getTimeStart();

    public abstract long getTimeEnd();

    public abstract TripType getTripType();

    /**
     * True only when work hours are enabled and the day of the start time is enabled.
     */
    public final boolean isBusinessTime() {
        return settings.getUseWorkHours() && settings.getWorkHours()
                .isDayEnabled(getTimeStart());
    }

    /**
     * Example: an enabled day with the start inside work hours gives BUSINESS and outside gives
     * PRIVATE; work hours off or the day disabled gives the settings default.
     */
    public final TripType computeTripType() {
        if (isBusinessTime()) {
            boolean isInRange = settings.getWorkHours()
                    .isInRange(getTimeStart());
            return isInRange ? TripType.BUSINESS : TripType.PRIVATE;
        }
        return settings.getDefaultTripType();
    }

    public int getId() {
        return trip.getId();
    }

    public abstract Address getAddressStart();

    public abstract Address getAddressEnd();

    public Trip getTrip() {
        Trip fromTrip = new Trip();
        fromTrip.setId(getId());
        fromTrip.setCar(car);
        // A missing template becomes an empty-named one with id 0, so the built trip never has a
        // null reason.
        fromTrip.setReason(template == null ? new TripTemplate("").setId(0) : template);
        fromTrip.setType(getTripType());
        fromTrip.setTimeStart(getTimeStart());
        fromTrip.setTimeEnd(getTimeEnd());
        fromTrip.setOdometerStart(getOdometerStart());
        // The start odometer is read back from the new trip, so the end is computed from the value
        // actually stored.
        fromTrip.setOdometerEnd(getOdometerEnd(fromTrip.getOdometerStart()));
        fromTrip.setAddressStart(getAddressStart());
        fromTrip.setAddressEnd(getAddressEnd());
        fromTrip.setNotes(trip.getNotes());
        fromTrip.setRouteId(trip.getRouteId());
        return fromTrip;
    }

}
