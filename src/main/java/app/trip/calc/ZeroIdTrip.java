/*
 * Presents a trip as a new, unsaved one: id -1, with start and end both the current time in
 * minutes, so the trip has zero length. The type is the trip's own with useTripType and is
 * computed otherwise. With a car set, getOdometerStart always returns the car's odometer, and with
 * syncOdometer it also writes that reading and a shifted end into the wrapped trip.
 */
package app.trip.calc;

import app.data.Car;
import app.data.Settings;
import app.data.Trip;
import app.data.TripTemplate;
import app.format.FormatUtils;
import app.model.TripType;
import ee.dalnorix.drararex.domain.model.entities.Address;

public final class ZeroIdTrip extends TripWrapper {
      public final boolean syncOdometer;
      public final boolean useTripType;

    public ZeroIdTrip(Trip trip, Car car, TripTemplate template, boolean syncOdometer, boolean useTripType, Settings settings) {
        super(trip, car, template, settings);
        this.syncOdometer = syncOdometer;
        this.useTripType = useTripType;
    }

    @Override
    public int getId() {
        // always -1, no stored id
        return -1;
    }

    @Override
    public TripType getTripType() {
        return useTripType ? trip.getType() : computeTripType();
    }

    @Override
    public long getTimeStart() {
        return FormatUtils.getTimeInMinutes();
    }

    @Override
    public long getTimeEnd() {
        return FormatUtils.getTimeInMinutes();
    }

    @Override
    public double getOdometerStart() {
        if (car != null){
            double startOdometer = trip.getOdometerStart();
            double endOdometer = trip.getOdometerEnd();
            if (syncOdometer){
                trip.setOdometerStart(car.getOdometer());
                // Keeps the trip's distance: start 500, end 540 and car at 600 give end 640.
                trip.setOdometerEnd(endOdometer > 0 ? endOdometer - (startOdometer - car.getOdometer()) : 0);
            }
            // Returned even without syncOdometer, so the result can differ from the trip's stored
            // start.
            return car.getOdometer();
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
