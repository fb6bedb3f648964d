/*
 * Keeps fillup records in memory as a RouteStore, in a SparseArray keyed by id, and seeds nine
 * sample fillups for car 1, tank 1 when constructed. insert and update copy a Fillup's fields into
 * a new VelmetroRecord via toEntity, while find and findAll hand back the stored records
 * themselves. The seed entries and insert share one id counter, so inserted ids continue after the
 * samples, starting at 10.
 */
package app.storage;

import android.util.SparseArray;

import app.data.Entity;
import app.data.Fillup;
import app.data.Record;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class InMemoryVelmetroSource implements RouteStore {

  /**
   * SparseArray keeps its keys sorted, so findAll returns records in ascending id order.
   */
  private final SparseArray<VelmetroRecord> entries;
  /**
   * A single Calendar is reused by dateMillis for every sample date; its year, month, day and time
   * fields are overwritten on each call.
   */
  private final Calendar calendar;
  private int nextId;

  public InMemoryVelmetroSource() {
    nextId = 0;
    calendar = Calendar.getInstance();
    entries = new SparseArray<VelmetroRecord>();
    // Sample fuellings
    addEntry(dateMillis(8, 12), 174035, 68.71, 87.19, true, "First filling");
    addEntry(dateMillis(8, 22), 174931, 62.69, 78.93, true, "");
    addEntry(dateMillis(9, 1), 175848, 14.64, 18.43, false, "");
    addEntry(dateMillis(9, 2), 176011, 66.14, 83.27, true, "");
    addEntry(dateMillis(9, 11), 176924, 65.73, 82.75, true, "");
    addEntry(dateMillis(9, 21), 177855, 66.53, 80.43, true, "");
    addEntry(dateMillis(9, 30), 178755, 11.24, 13.59, false, "");
    addEntry(dateMillis(10, 1), 178927, 19.67, 23.78, false, "");
    addEntry(dateMillis(10, 4), 179264, 66.65, 81.91, true, "");
  }

  private static VelmetroRecord toEntity(Fillup velmetro) {
    VelmetroRecord entity = new VelmetroRecord();
    entity.id = velmetro.getId();
    entity.time = velmetro.getTime();
    entity.carId = velmetro.getCar().getId();
    entity.tankNumber = velmetro.getTankNumber();
    entity.odometer = velmetro.getOdometer();
    entity.amountInLitres = velmetro.getAmountInLitres();
    entity.totalCost = velmetro.getTotalCost();
    // Booleans are stored as 1 or 0, and VelmetroRepository reads them back by comparing with 1.
    entity.fullTank = velmetro.isFullTank() ? 1 : 0;
    entity.lastVelmetroMissing = velmetro.isLastVelmetroMissing() ? 1 : 0;
    entity.notes = velmetro.getNotes();
    entity.latitude = velmetro.getLatitude();
    entity.longitude = velmetro.getLongitude();
    return entity;
  }

  private void addEntry(
      long time, int odometer, double amount, double total, boolean full, String notes) {
    int id = ++nextId;
    VelmetroRecord entity = new VelmetroRecord();
    entity.id = id;
    entity.time = time;
    entity.carId = 1;
    entity.tankNumber = 1;
    entity.odometer = odometer;
    entity.amountInLitres = amount;
    entity.totalCost = total;
    entity.fullTank = full ? 1 : 0;
    entity.lastVelmetroMissing = 0;
    entity.notes = notes;
    entity.latitude = 0;
    entity.longitude = 0;
    entries.put(id, entity);

  }

  private long dateMillis(int month, int day) {
    calendar.set(Calendar.YEAR, 2014);
    // Calendar months are zero-based, so month 8 is the ninth month of the year.
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    // Setting the hour to 0 and clearing the smaller fields gives midnight in the default time
    // zone.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.clear(Calendar.MINUTE);
    calendar.clear(Calendar.SECOND);
    calendar.clear(Calendar.MILLISECOND);
    return calendar.getTimeInMillis();

  }

  @Override
  public int insert(Entity entity) {
    Fillup velmetro = (Fillup) entity;
    // Pre-increment hands out the next unused id, which is written back into the Fillup before its
    // fields are copied.
    int id = ++nextId;
    velmetro.setId(id);
    entries.put(id, toEntity(velmetro));
    return id;
  }

  @Override
  public void update(int id, Entity entity) {
    Fillup velmetro = (Fillup) entity;
    // put replaces the record at this id, or adds one if none is stored there.
    entries.put(id, toEntity(velmetro));
  }

  @Override
  public void delete(int id) {
    entries.delete(id);
  }

  @Override
  public Record find(int id) {
    // Returns null when no record has this id.
    return entries.get(id);
  }

  @Override
  public List<Record> findAll() {
    SparseArray<VelmetroRecord> entries = this.entries;
    int size = entries.size();
    List<Record> result = new ArrayList<Record>(size);
    for (int i = 0; i < size; i++) {
      result.add(entries.valueAt(i));
    }
    return result;
  }

}
