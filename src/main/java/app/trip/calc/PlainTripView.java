/*
 * Exposes a trip through the TripWrapper accessors without change: each override returns the
 * matching field of the wrapped trip, with no template, car, settings or computed fallback
 * involved.
 */
package app.trip.calc;

import app.data.Car;
import app.data.Settings;
import app.data.Trip;
import app.data.TripTemplate;
import app.model.TripType;
import ee.dalnorix.drararex.domain.model.entities.Address;

public final class PlainTripView extends TripWrapper {

    public PlainTripView(Trip trip, Car car, TripTemplate template, Settings settings) {
        super(trip, car, template, settings);
    }

    @Override
    public TripType getTripType() {
        return trip.getType();
    }

    @Override
    public long getTimeStart() {
        return trip.getTimeStart();
    }

    @Override
    public long getTimeEnd() {
        return trip.getTimeEnd();
    }

    @Override
    public double getOdometerStart() {
        return trip.getOdometerStart();
    }

    /**
     * The default value is ignored, so a zero end odometer is returned as zero.
     */
    @Override
    public double getOdometerEnd(double defaultValue) {
        return trip.getOdometerEnd();
    }

    @Override
    public Address getAddressStart() {
        return trip.getAddressStart();
    }

    @Override
    public Address getAddressEnd() {
        return trip.getAddressEnd();
    }
}
