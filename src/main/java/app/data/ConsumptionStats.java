/*
 * Mutable per-car summary of fuel consumption, cost per distance unit, their trend values and the
 * latest fill-up and odometer readings. Fields are public, so they can be written directly or
 * through setters. Each setter returns the same instance, so a caller can build one in a single
 * chained expression. Getters return the fields unchanged, except the consumption text, which is
 * never handed back as null.
 */
package app.data;

public final class ConsumptionStats {

    public int carId;
    public double consumption;
    public double costPerDistanceUnit;
    public int consumptionTrend;
    public int costTrend;
    public int costPerDistanceUnitTrend;
    public String consumptionString;
    public double lastFillupOdometer;
    public long lastFillupDate;
    public double lastOdometer;
    public int tankNumber;

    public int getCarId() {
        return carId;
    }

    public double getConsumption() {
        return consumption;
    }

    public String getConsumptionString() {
        // A null consumptionString is reported as an empty string, so callers can display or
        // compare it without a null check. The field itself may still hold null when it is read
        // directly.
        return consumptionString == null ? "" : consumptionString;
    }

    public int getConsumptionTrend() {
        return consumptionTrend;
    }

    public double getCostPerDistanceUnit() {
        return costPerDistanceUnit;
    }

    public int getCostPerDistanceUnitTrend() {
        return costPerDistanceUnitTrend;
    }

    public int getCostTrend() {
        return costTrend;
    }

    public long getLastFillupDate() {
        return lastFillupDate;
    }

    public double getLastFillupOdometer() {
        return lastFillupOdometer;
    }

    public double getLastOdometer() {
        return lastOdometer;
    }

    public int getTankNumber() {
        return tankNumber;
    }

    /**
     * Every setter returns this, so calls can be chained on one instance. For example, new
     * ConsumptionStats().setCarId(3).setTankNumber(1) yields the same object with both fields set.
     */
    public ConsumptionStats setCarId(int carId) {
        this.carId = carId;
        return this;
    }

    public ConsumptionStats setConsumption(double consumption) {
        this.consumption = consumption;
        return this;
    }

    public ConsumptionStats setConsumptionString(String consumptionString) {
        this.consumptionString = consumptionString;
        return this;
    }

    public ConsumptionStats setConsumptionTrend(int consumptionTrend) {
        this.consumptionTrend = consumptionTrend;
        return this;
    }

    public ConsumptionStats setCostPerDistanceUnit(double costPerDistanceUnit) {
        this.costPerDistanceUnit = costPerDistanceUnit;
        return this;
    }
    public ConsumptionStats setCostPerDistanceUnitTrend(int costPerDistanceUnitTrend) {
        this.costPerDistanceUnitTrend = costPerDistanceUnitTrend;
        return this;
    }

    public ConsumptionStats setCostTrend(int costTrend) {
        this.costTrend = costTrend;
        return this;
    }

    public ConsumptionStats setLastConsumption(double lastConsumption) {
        return this;
    }

    public ConsumptionStats setLastCostPerDistanceUnit(double lastCostPerDistanceUnit) {
        return this;
    }

    public ConsumptionStats setLastFillupDate(long lastFillupDate) {
        this.lastFillupDate = lastFillupDate;
        return this;
    }

    public ConsumptionStats setLastFillupOdometer(double lastFillupOdometer) {
        this.lastFillupOdometer = lastFillupOdometer;
        return this;
    }

    public ConsumptionStats setLastOdometer(double lastOdometer) {
        this.lastOdometer = lastOdometer;
        return this;
    }

    public ConsumptionStats setTankNumber(int tankNumber) {
        this.tankNumber = tankNumber;
        return this;
    }
}
