package app.model;

import android.util.SparseArray;

import java.util.EnumSet;

/**
 * How a car's consumption is shown: fuel per 100 distance units, or distance per fuel unit. Ids
 * start at 1, so a stored 0 means none chosen.
 */
public enum ConsumptionType {
    LITRES_PER_100_KM(1, "l/100km", true),
    KM_PER_LITRE(2, "km/l", false),
    KM_PER_GALLON(3, "km/gal", false),
    KWH_PER_100_KM(4, "kWh/100km", true),
    LITRES_PER_100_MIL(5, "l/100mi", true),
    MIL_PER_LITRE(6, "mi/l", false),
    MIL_PER_GALLON(7, "mpg", false),
    MIL_PER_KWH(8, "mi/kWh", false);

    public static final SparseArray<ConsumptionType> byId = new SparseArray<>();

    static {
        for (ConsumptionType type : EnumSet.allOf(ConsumptionType.class)) {
            byId.put(type.getId(), type);
        }
    }

    /**
     * Picks the types that fit a fuel unit and distance unit.
     */
    public static final ConsumptionUnitResolver resolver = new ConsumptionUnitResolver(null);

    public final int id;
    public final String unitString;
    public final boolean amountPer100;

    ConsumptionType(final int id, final String unitString, final boolean amountPer100) {
        this.id = id;
        this.unitString = unitString;
        this.amountPer100 = amountPer100;
    }

    /**
     * amount is in the tank's fuel unit and distance in the car's distance unit: 45 l over 600 km
     * give 7.5 l/100km or 13.33 km/l. Miles with litres count in imperial gallons, as fuel sold
     * by the litre is rated in mpg where miles are used. No amount or no distance gives 0.
     */
    public double getConsumption(double amount, FuelUnit fuelUnit, double distance) {
        double units = (this == MIL_PER_GALLON && fuelUnit == FuelUnit.LITRE)
                ? FuelUnit.GAL_UK.getAmountInOriginUnit(amount) : amount;
        if (units <= 0 || distance <= 0) {
            return 0;
        }
        return amountPer100 ? units * 100 / distance : distance / units;
    }

    public int getId() {
        return id;
    }

    /**
     * 1 where a higher value is worse (fuel per distance), -1 where it is better (distance per
     * fuel), so a rising trend times this factor is 1 when consumption got worse.
     */
    public int getTrendFactor() {
        return amountPer100 ? 1 : -1;
    }

    public String getUnitString() {
        return unitString;
    }
}
