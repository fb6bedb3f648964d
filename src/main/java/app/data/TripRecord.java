package app.data;

/**
 * Plain row of the TRIP table; the car, reason, addresses and route are held by their ids.
 */
public final class TripRecord extends Record
{
    public int id;
    public int typeId;
    public int carId;
    public long timeStart;
    public long timeEnd;
    public double odometerStart;
    public double odometerEnd;
    public int reasonId;
    public int addressStartId;
    public int addressEndId;
    public String notes;
    public int routeId;
}
