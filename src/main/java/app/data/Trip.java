/*
 * Mutable trip record holding a car, type, start and end times and odometer readings, addresses,
 * reason template, notes, route id and two per-distance-unit tank costs. The end setters clamp
 * against the current start values, so starts must be set before ends, and derived distance and
 * duration are floored at 0. compareTo gives a descending order on odometer, time and id.
 */
package app.data;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.format.FormatUtils;
import app.model.TripType;

/**
 * Domain entity for trip.
 */
public final class Trip extends Entity implements Comparable<Trip>
{
    public int id;
    public Car car;

    public TripType defaultType;
    public long timeStart;
    public long timeEnd;
    public double odometerStart;
    public double odometerEnd;
    public Address addressStart;
    public Address addressEnd;
    public TripTemplate reason;
    public String notes;
    public int routeId = 0;
    public double tank1CostPerDistanceUnit;
    public double tank2CostPerDistanceUnit;

    public Trip()
    {
    }

    /**
     * @param car must have id!
     */
    public Trip(Car car, TripType type, long timeStart, double odometerStart, TripTemplate reason)
    {
        // Rejects a car whose id is 0 or negative with IllegalArgumentException before any field
        // is set; a null car throws NullPointerException from the getId call.
        if (car.getId() <= 0)
            throw new IllegalArgumentException("Car object must have id!");

        this.car = car;
        this.defaultType = type;
        this.timeStart = timeStart;
        // Goes through setOdometerStart so the start reading gets the same parseOdometer treatment
        // as later updates.
        setOdometerStart(odometerStart);
        this.reason = reason;
    }

    @Override
    public int compareTo(Trip another)
    {
        // descending by start odometer
        int odometerEndComparison = Double.compare(another.odometerStart, odometerStart);

        if (odometerEndComparison == 0) {
            // start odometer values are equal
            odometerEndComparison = Double.compare(another.odometerEnd, odometerEnd);
        }

        if (odometerEndComparison == 0) {
            // start and end odometer values are equal
            int timeEndComparison = Long.compare(another.timeStart, timeStart);

            if (timeEndComparison == 0) {
                // time values are equal
                // compare ids
                return Integer.compare(another.id, id);
            }
            else {
                return timeEndComparison;
            }
        }
        else {
            return odometerEndComparison;
        }
    }

    public Address getAddressEnd()
    {
        // A null end address is replaced by a new empty-named Address on each call, not stored, so
        // edits to the returned object are lost; getAddressStart works the same way.
        return addressEnd == null ? new Address("") : addressEnd;
    }

    public Address getAddressStart()
    {
        return addressStart == null ? new Address("") : addressStart;
    }

    public Car getCar()
    {
        return car;
    }

    public double getDistance()
    {
        // A reversed reading or an unset end gives 0: start 1000 and end 0 give -1000, reported as
        // 0.
        double distance = odometerEnd - odometerStart;
        return distance >= 0 ? distance : 0;
    }

    public long getDuration()
    {
        // Same floor for time: a timeEnd of 0 or earlier than timeStart yields a duration of 0.
        long duration = timeEnd - timeStart;
        return duration >= 0 ? duration : 0;
    }

    @Override
    public int getId()
    {
        return id;
    }

    public String getNotes()
    {
        return notes == null ? "" : notes;
    }

    public double getOdometerEnd()
    {
        return odometerEnd;
    }

    public double getOdometerStart()
    {
        return odometerStart;
    }

    public TripTemplate getReason()
    {
        return reason;
    }

    public int getRouteId()
    {
        return routeId;
    }

    public double getTank1CostPerDistanceUnit()
    {
        return tank1CostPerDistanceUnit;
    }

    public double getTank2CostPerDistanceUnit()
    {
        return tank2CostPerDistanceUnit;
    }

    public long getTimeEnd()
    {
        return timeEnd;
    }

    public long getTimeStart()
    {
        return timeStart;
    }

    public TripType getType()
    {
        return defaultType;
    }

    public Trip setAddressEnd(Address addressEnd)
    {
        this.addressEnd = addressEnd;
        return this;
    }

    public Trip setAddressStart(Address addressStart)
    {
        this.addressStart = addressStart;
        return this;
    }

    public Trip setCar(Car car)
    {
        this.car = car;
        return this;
    }

    public Trip setId(int id)
    {
        this.id = id;
        return this;
    }

    public Trip setNotes(String notes)
    {
        this.notes = notes;
        return this;
    }

    public Trip setOdometerEnd(double odometerEnd)
    {
        // The argument is normalised by parseOdometer first, so the clamp below compares the
        // parsed value.
        odometerEnd = FormatUtils.parseOdometer(odometerEnd);
        // a positive end odometer is not allowed below the start odometer
        this.odometerEnd = (odometerEnd > 0 && odometerEnd < odometerStart) ? odometerStart : odometerEnd;
        return this;
    }

    public Trip setOdometerStart(double odometerStart)
    {
        // Changing the start does not re-clamp an existing end, so an end below the new start
        // stays and getDistance reports 0 for it.
        this.odometerStart = FormatUtils.parseOdometer(odometerStart);
        return this;
    }

    public Trip setReason(TripTemplate reason)
    {
        this.reason = reason;
        return this;
    }

    public Trip setRouteId(int routeId)
    {
        this.routeId = routeId;
        return this;
    }

    public void setTank1CostPerDistanceUnit(double tank1CostPerDistanceUnit)
    {
        this.tank1CostPerDistanceUnit = tank1CostPerDistanceUnit;
    }

    public void setTank2CostPerDistanceUnit(double tank2CostPerDistanceUnit)
    {
        this.tank2CostPerDistanceUnit = tank2CostPerDistanceUnit;
    }

    /**
     * Clamps against the current timeStart, so with timeStart 2000 an end of 1500 stores 2000;
     * call setTimeStart first.
     */
    public Trip setTimeEnd(long timeEnd)
    {
        // a positive end time is not allowed before the start time
        this.timeEnd = (timeEnd > 0 && timeEnd < timeStart) ? timeStart : timeEnd;
        return this;
    }

    public Trip setTimeStart(long timeStart)
    {
        // Leaves timeEnd untouched even if it is now earlier than the new start; getDuration then
        // reports 0.
        this.timeStart = timeStart;
        return this;
    }

    public Trip setType(TripType type)
    {
        this.defaultType = type;
        return this;
    }
}
