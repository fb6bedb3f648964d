/*
 * Presents a stored trip through the TripWrapper accessors. Most values pass straight through from
 * the trip. The trip type is chosen by flags and settings, a missing start time becomes the
 * current time in minutes, and the odometer can be re-based on the car's current reading. When
 * syncOdometer is set, getOdometerStart writes to the wrapped trip, so calling it changes the
 * trip's stored odometer values.
 */
package app.trip.calc;

import app.data.Car;
import app.data.Settings;
import app.data.Trip;
import app.data.TripTemplate;
import app.format.FormatUtils;
import app.model.TripType;
import ee.dalnorix.drararex.domain.model.entities.Address;

public final class LastTripDecorator extends TripWrapper {
    public final boolean syncOdometer;
    public final boolean useTripType;

    public LastTripDecorator(Trip trip, Car car, TripTemplate template, boolean syncOdometer, boolean useTripType, Settings settings) {
        super(trip, car, template, settings);
        this.syncOdometer = syncOdometer;
        this.useTripType = useTripType;
    }

    @Override
    public TripType getTripType() {
        // With useTripType the trip's own type wins. Otherwise, outside business time with the
        // last-trip setting on, the trip's type is kept, and in every other case the type is
        // computed.
        return (useTripType ? trip.getType() : (!isBusinessTime() && settings.getUseLastTrip() ? trip.getType() : computeTripType()));
    }

    @Override
    public long getTimeStart() {
        return trip.getTimeStart() != 0 ? trip.getTimeStart() : FormatUtils.getTimeInMinutes();
    }

    @Override
    public long getTimeEnd() {
        return trip.getTimeEnd();
    }

    @Override
    public double getOdometerStart() {
        if (car != null){
            double startOdometer = trip.getOdometerStart();
            double endOdometer = trip.getOdometerEnd();
            if (syncOdometer){
                trip.setOdometerStart(car.getOdometer());
                // Shifts the end by as much as the start moved, keeping the driven distance; e.g.
                // start 1000, end 1050 and car at 1200 give end 1050 - (1000 - 1200) = 1250. An
                // end of 0 or less is stored as 0.
                trip.setOdometerEnd(endOdometer > 0 ? endOdometer - (startOdometer - car.getOdometer()) : 0);
                return car.getOdometer();
            }
            else{
                return trip.getOdometerStart();
            }
        }
        return 0;
    }

    @Override
    public double getOdometerEnd(double defaultValue){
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
