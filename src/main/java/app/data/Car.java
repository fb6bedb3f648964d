/*
 * Holds a car's settings as public fields with chainable setters. Each getter of a nullable tank
 * field substitutes a default at read time, so code that reads the fields directly sees the raw
 * nulls. The default consumption is worked out from the tank's effective fuel unit and the car's
 * distance unit on every call. Per-tank accessors pick tank 2 only for tank number 2.
 */
package app.data;

import app.model.ConsumptionType;
import app.model.DistanceUnit;
import app.model.FuelType;
import app.model.FuelUnit;
import app.model.TripType;

/**
 * Domain entity for a car. Owner type and distance unit may be null; the fuel units, fuel types
 * and consumptions of both tanks fall back to the CAR table's defaults, so their getters never
 * return null.
 */
public final class Car extends Entity
{
    /**
     * The id stays 0 until setId is called; getId returns it unchanged.
     */
    public int id;
    public String name;
    /**
     * A null registryNbr or description is returned as "" by its getter. The fields themselves
     * keep null.
     */
    public String registryNbr;
    /**
     * Unlike the tank fields, ownerType and distanceUnit have no fallback and may be returned as
     * null.
     */
    public TripType ownerType;
    public double odometer;
    public String description;
    public DistanceUnit distanceUnit;
    /**
     * The value is not checked, and no accessor consults it. For example, getFuelUnit(2) on a
     * one-tank car still returns tank 2's unit, or LITRE if none is set.
     */
    public int nbrOfTanks = 1;
    /**
     * A null fuel unit means none was chosen; the getters then report LITRE. A null fuel type is
     * reported as PETROL.
     */
    public FuelUnit tank1FuelUnit;
    public FuelUnit tank2FuelUnit;
    public FuelType tank1FuelType;
    public FuelType tank2FuelType;
    public ConsumptionType tank1Consumption;
    public ConsumptionType tank2Consumption;
    /**
     * Starts at 0.0 and has no fallback, so a car built from a name alone has factor 0 until
     * setDistanceFactor is called.
     */
    public double distanceFactor;
    public double reimbursementRate;
    public double fringeBenefitRate;

    /**
     * id stays 0 until setId is called.
     */
    public Car(String name)
    {
        // Only the name is set. Every other field keeps its default: null, 0, or 1 tank.
        setName(name);
    }

    /**
     * Tank 2 gives the second tank's consumption, any other tank number the first.
     */
    public ConsumptionType getConsumption(int tankNumber)
    {
        // Any number other than 2 means tank 1, so getConsumption(0) and getConsumption(3) both
        // give tank 1's type.
        return tankNumber == 2 ? getTank2Consumption() : getTank1Consumption();
    }

    public String getDescription()
    {
        return description == null ? "" : description;
    }

    public double getDistanceFactor()
    {
        return distanceFactor;
    }

    public DistanceUnit getDistanceUnit()
    {
        return distanceUnit;
    }

    public double getFringeBenefitRate()
    {
        return fringeBenefitRate;
    }

    /**
     * Tank 2 gives the second tank's unit, any other tank number the first.
     */
    public FuelUnit getFuelUnit(int tankNumber)
    {
        return tankNumber == 2 ? getTank2FuelUnit() : getTank1FuelUnit();
    }

    @Override
    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getNbrOfTanks()
    {
        return nbrOfTanks;
    }

    public double getOdometer()
    {
        return odometer;
    }

    public TripType getOwnerType()
    {
        return ownerType;
    }

    public String getRegistryNbr()
    {
        return registryNbr == null ? "" : registryNbr;
    }

    public double getReimbursementRate()
    {
        return reimbursementRate;
    }

    /**
     * With none chosen, the type that fits the tank's fuel unit and the car's distance unit.
     */
    public ConsumptionType getTank1Consumption()
    {
        // This uses the effective unit, not the raw field, so with nothing chosen the lookup is
        // LITRE plus the car's distance unit, which may be null. The result is never stored, so a
        // later unit change also changes the default.
        return tank1Consumption == null ? ConsumptionType.resolver.get(getTank1FuelUnit(), getDistanceUnit()) : tank1Consumption;
    }

    public FuelType getTank1FuelType()
    {
        return tank1FuelType == null ? FuelType.PETROL : tank1FuelType;
    }

    public FuelUnit getTank1FuelUnit()
    {
        return tank1FuelUnit == null ? FuelUnit.LITRE : tank1FuelUnit;
    }

    public ConsumptionType getTank2Consumption()
    {
        // This resolves the same way as tank 1, but uses tank 2's effective fuel unit.
        return tank2Consumption == null ? ConsumptionType.resolver.get(getTank2FuelUnit(), getDistanceUnit()) : tank2Consumption;
    }

    public FuelType getTank2FuelType()
    {
        return tank2FuelType == null ? FuelType.PETROL : tank2FuelType;
    }

    public FuelUnit getTank2FuelUnit()
    {
        return tank2FuelUnit == null ? FuelUnit.LITRE : tank2FuelUnit;
    }

    /**
     * Every setter returns this, so calls chain, as in new Car(name).setId(3).setOdometer(1200.0).
     */
    public Car setDescription(String description)
    {
        this.description = description;
        return this;
    }

    public Car setDistanceFactor(double distanceFactor)
    {
        this.distanceFactor = distanceFactor;
        return this;
    }

    public Car setDistanceUnit(DistanceUnit distanceUnit)
    {
        this.distanceUnit = distanceUnit;
        return this;
    }

    public Car setFringeBenefitRate(double fringeBenefitRate)
    {
        this.fringeBenefitRate = fringeBenefitRate;
        return this;
    }

    public Car setId(int id)
    {
        this.id = id;
        return this;
    }

    public Car setName(String name)
    {
        this.name = name;
        return this;
    }

    public Car setNbrOfTanks(int nbrOfTanks)
    {
        // Any int is kept, including values other than 1 and 2.
        this.nbrOfTanks = nbrOfTanks;
        return this;
    }

    public Car setOdometer(double odometer)
    {
        this.odometer = odometer;
        return this;
    }

    public Car setOwnerType(TripType ownerType)
    {
        this.ownerType = ownerType;
        return this;
    }

    public Car setRegistryNbr(String registryNbr)
    {
        this.registryNbr = registryNbr;
        return this;
    }

    public Car setReimbursementRate(double reimbursementRate)
    {
        this.reimbursementRate = reimbursementRate;
        return this;
    }

    public Car setTank1Consumption(ConsumptionType tank1Consumption)
    {
        // Setting null brings back the derived default from getTank1Consumption.
        this.tank1Consumption = tank1Consumption;
        return this;
    }

    public Car setTank1FuelType(FuelType tank1FuelType)
    {
        this.tank1FuelType = tank1FuelType;
        return this;
    }

    public Car setTank1FuelUnit(FuelUnit tank1FuelUnit)
    {
        this.tank1FuelUnit = tank1FuelUnit;
        return this;
    }

    public Car setTank2Consumption(ConsumptionType tank2Consumption)
    {
        // Setting null brings back the derived default from getTank2Consumption.
        this.tank2Consumption = tank2Consumption;
        return this;
    }

    public Car setTank2FuelType(FuelType tank2FuelType)
    {
        this.tank2FuelType = tank2FuelType;
        return this;
    }

    public Car setTank2FuelUnit(FuelUnit tank2FuelUnit)
    {
        this.tank2FuelUnit = tank2FuelUnit;
        return this;
    }
}
