/*
 * Plain row holding one fillup's stored fields; flags fullTank and lastVelmetroMissing are ints, 1
 * meaning true, 0 false.
 */
package app.storage;

import app.data.Record;

public final class VelmetroRecord extends Record {

  public int id;
  public long time;
  public int carId;
  public int tankNumber;
  public double odometer;
  public double amountInLitres;
  public double totalCost;
  public int fullTank;
  public int lastVelmetroMissing;
  public String notes;
  public double latitude;
  public double longitude;

}
