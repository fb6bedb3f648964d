package app.data;

/**
 * Plain row of the CAR table; rowId holds the value of the "_id" column and the unit, type and
 * consumption fields hold their ids.
 */
public final class CarRecord extends Record
{
    public int rowId;
    public String name;
    public String registryNumber;
    public int ownerType;
    public double odometer;
    public String description;
    public int distanceUnit;
    public int nbrOfTanks;
    public int tank1FuelUnit;
    public int tank2FuelUnit;
    public int tank1FuelType;
    public int tank2FuelType;
    public int tank1Consumption;
    public int tank2Consumption;
    public double distanceFactor;
    public double reimbursementRate;
    public double fringeBenefitRate;
}
