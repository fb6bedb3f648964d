/*
 * One fuel fill-up for a car, with the amount stored in litres and converted to and from the car's
 * tank fuel unit on access. Tank number 2 selects the car's second tank unit, and any other value
 * uses the first. The car must be set before getAmount, setAmount, getUnitCost or compareTo, since
 * each of them dereferences it. compareTo orders newest first: by descending odometer within one
 * car and by descending time across cars.
 */
package app.data;

import app.format.FormatUtils;

public final class Fillup extends Entity implements Comparable<Fillup> {

    public int fillupId;
    public int tankNumber;
    public long time;
    public double odometer;
    public double amountInLitres;
    /**
     * A new fill-up counts as a full tank unless this is cleared.
     */
    public boolean fullTank = true;
    public boolean lastVelmetroMissing;
    public double unitCost;
    public double totalCost;
    public double latitude;
    public double longitude;
    public String notes;
    public Car car;
    public ConsumptionStats calculation;

    public double getAmount() {
        if (tankNumber == 2)
            return car.getTank2FuelUnit().getAmountInOriginUnit(amountInLitres);
        else
            return car.getTank1FuelUnit().getAmountInOriginUnit(amountInLitres);
    }

    public double getAmountInLitres() {
        return amountInLitres;
    }

    public ConsumptionStats getCalculation() {
        return calculation;
    }

    public void setCalculation(ConsumptionStats calculation) {
        this.calculation = calculation;
    }

    public Car getCar() {
        return car;
    }

    @Override
    public int getId() {
        return fillupId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNotes() {
        return notes;
    }

    public double getOdometer() {
        return odometer;
    }

    public int getTankNumber() {
        return tankNumber;
    }

    public long getTime() {
        return time;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public double getUnitCost() {
        // When both the total cost and the amount are zero there is nothing to derive a price
        // from, so the separately stored unit cost is returned instead.
        if (totalCost == 0 && getAmount() == 0)
            return unitCost;
        // Otherwise the price per unit is derived from the total cost; for example, a total of 60
        // over an amount of 40 gives 1.5.
        final double cost = totalCost / getAmount();
        // A zero amount with a nonzero total divides to infinity, which is reported as 0 rather
        // than passed on.
        return Double.isNaN(cost) || Double.isInfinite(cost) ? 0 : cost;
    }

    public boolean isFullTank() {
        return fullTank;
    }

    public boolean isLastVelmetroMissing() {
        return lastVelmetroMissing;
    }

    /**
     * The conversion uses the unit of the tank number set at the time of the call, so
     * setTankNumber must come first. Changing the tank afterwards leaves the litres as already
     * converted.
     */
    public Fillup setAmount(double amount) {
        if (tankNumber == 2) {
            this.amountInLitres = car.getTank2FuelUnit().getAmountInLitres(amount);
        } else {
            this.amountInLitres = car.getTank1FuelUnit().getAmountInLitres(amount);
        }
        return this;
    }

    public Fillup setAmountInLitres(double amountInLitres) {
        this.amountInLitres = amountInLitres;
        return this;
    }

    public Fillup setCar(Car car) {
        this.car = car;
        return this;
    }

    public Fillup setId(int fillupId) {
        this.fillupId = fillupId;
        return this;
    }

    public Fillup setFullTank(boolean fullTank) {
        this.fullTank = fullTank;
        return this;
    }

    public Fillup setLastVelmetroMissing(boolean lastVelmetroMissing) {
        this.lastVelmetroMissing = lastVelmetroMissing;
        return this;
    }

    public Fillup setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public Fillup setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public Fillup setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public Fillup setOdometer(double odometer) {
        // The value passes through FormatUtils.parseOdometer, so the stored odometer may differ
        // from the argument.
        this.odometer = FormatUtils.parseOdometer(odometer);
        return this;
    }

    public Fillup setTankNumber(int tankNumber) {
        this.tankNumber = tankNumber;
        return this;
    }

    public Fillup setTime(long time) {
        this.time = time;
        return this;
    }

    public Fillup setTotalCost(double totalCost) {
        this.totalCost = totalCost;
        return this;
    }

    public void setUnitCost(double unitCost) {
        this.unitCost = unitCost;
    }

    @Override
    public int compareTo(Fillup o) {
        // For the same car the arguments are swapped, so a higher odometer sorts first, and equal
        // odometers put the later time first. For example, readings of 1200 and 1000 place the
        // 1200 fill-up ahead. Across cars, time decides first and the odometer breaks ties.
        if (car.getId() == o.car.getId()) {
            int odoCompRet = Double.compare(o.odometer, odometer);
            return odoCompRet == 0 ? Long.compare(o.time, time) : odoCompRet;
        } else {
            int timeCompRet = Long.compare(o.time, time);
            return timeCompRet == 0 ? Double.compare(o.odometer, odometer) : timeCompRet;
        }
    }
}
