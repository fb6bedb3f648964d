/*
 * Caches every fillup in memory, keyed by id, on top of a RouteStore. getLoadedMap builds the
 * cache once from the store's records, resolving each car through CarMapper, and then hands the
 * map to the foreign key loader, which must be set before the first call. insert, update and
 * delete write to the store first, then change the cached map and notify the foreign key loader.
 * Non-empty notes are gathered into a set for getNotes.
 */
package app.storage;

import android.util.SparseArray;

import app.data.Car;
import app.data.Fillup;
import app.data.Record;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class VelmetroRepository {

  private final HashSet<String> notes = new HashSet<String>();
  private final RouteStore dataSource;
  private final CarMapper carRepository;
  /**
   * Volatile, so a thread that sees a non-null map sees it fully built; it is assigned only after
   * the foreign keys are loaded.
   */
  volatile SparseArray cachedMap;
  VelmetroForeignKeyLoader foreignKeyLoader;
  boolean loading = false;

  public VelmetroRepository(RouteStore dataSource, CarMapper carRepository) {
    this.dataSource = dataSource;
    this.carRepository = carRepository;
  }

  public List<Fillup> findAll() {
    SparseArray<Fillup> loadedMap = getLoadedMap();
    int size = loadedMap.size();
    List<Fillup> list = new ArrayList<Fillup>();
    for (int i = 0; i < size; i++) {
      list.add(loadedMap.valueAt(i));
    }
    return list;
  }

  public SparseArray<Fillup> getLoadedMap() {
    SparseArray<Fillup> sparseArray = this.cachedMap;
    if (sparseArray == null) {
      synchronized (CacheLock.LOADED_MAP_LOCK) {
        sparseArray = this.cachedMap;
        if (sparseArray == null) {
          // loading stays true while the map is built and its foreign keys are linked.
          loading = true;
          sparseArray = new SparseArray<Fillup>();
          List<Record> all = dataSource.findAll();
          for (Record record : all) {
            VelmetroRecord entity = (VelmetroRecord) record;
            Fillup fillup = toVelmetro(entity);
            int key = fillup.getId();
            sparseArray.put(key, fillup);
            String notes = fillup.getNotes();
            // Empty notes are skipped and duplicates collapse in the HashSet; the set only grows,
            // since update and delete never remove notes.
            if (notes != null && !notes.isEmpty()) {
              this.notes.add(notes);
            }
          }
          if (foreignKeyLoader != null) {
            foreignKeyLoader.loadForeignKeys(sparseArray);
          } else {
            // Throwing here leaves cachedMap null, so the next call attempts the whole load again.
            throw new IllegalStateException("Foreign key updater is not set!");
          }
          this.cachedMap = sparseArray;
          loading = false;
        } else {
          return sparseArray;
        }
      }
    }
    return sparseArray;
  }

  private Fillup toVelmetro(VelmetroRecord entity) {
    Fillup fillup = null;
    if (entity != null) {
      Car car = carRepository.find(entity.carId);
      fillup = new Fillup()
          .setId(entity.id)
          .setTime(entity.time)
          .setCar(car)
          .setTankNumber(entity.tankNumber)
          .setOdometer(entity.odometer)
          .setAmountInLitres(entity.amountInLitres)
          .setTotalCost(entity.totalCost)
          .setFullTank(entity.fullTank == 1)
          .setLastVelmetroMissing(entity.lastVelmetroMissing == 1)
          .setNotes(entity.notes)
          .setLatitude(entity.latitude)
          .setLongitude(entity.longitude);
    }
    return fillup;
  }

  public List<String> getNotes() {
    List<String> notes = new ArrayList<String>();
    // Returns a copy, so callers cannot change the set; its order is whatever the HashSet yields.
    notes.addAll(this.notes);
    return notes;
  }

  public Fillup insert(Fillup newVelmetro) {
    int id = dataSource.insert(newVelmetro);
    // The store assigns the id, which is set on the fillup before caching so that the cache key
    // and getId agree.
    newVelmetro.setId(id);
    SparseArray<Fillup> loadedMap = getLoadedMap();
    loadedMap.put(id, newVelmetro);
    String notes2 = newVelmetro.getNotes();
    if (notes2 != null && !notes2.isEmpty()) {
      notes.add(notes2);
    }
    foreignKeyLoader.insert(newVelmetro);
    int carId = newVelmetro.getCar().getId();
    carRepository.saveDefault(carId);
    return newVelmetro;
  }

  public Fillup update(Fillup fillup) {
    int id = fillup.getId();
    dataSource.update(id, fillup);
    SparseArray<Fillup> loadedMap = getLoadedMap();
    loadedMap.put(id, fillup);
    String notes2 = fillup.getNotes();
    if (notes2 != null && !notes2.isEmpty()) {
      notes.add(notes2);
    }
    foreignKeyLoader.update(fillup);
    return fillup;
  }

  public boolean delete(Fillup velmetro) {
    int id = velmetro.getId();
    // The store row is removed first, then the foreign key links, then the cached entry; the
    // method always returns true.
    dataSource.delete(id);
    foreignKeyLoader.delete(velmetro);
    SparseArray<Fillup> loadedMap = getLoadedMap();
    loadedMap.delete(velmetro.getId());
    return true;
  }

}
