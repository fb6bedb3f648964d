/*
 * Keeps an in-memory cache of Car entities keyed by id, built lazily from the RouteStore's records
 * and kept in step with the store on each insert, update and delete. getLoadedMap builds the
 * SparseArray once under CacheLock.LOADED_MAP_LOCK, publishes it, and then asks every registered
 * foreign-key loader to load its keys. At least one loader must be registered before that first
 * call, or an IllegalStateException is thrown. Trip and velmetro holders from the inherited
 * ForeignKeyCache block deletion and feed updateRelations, which resets a car's odometer from
 * them. The default car comes from the last used id, then an id saved in SharedPreferences, then
 * the first cached car.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import app.data.Car;
import app.data.CarRecord;
import app.data.Fillup;
import app.data.Record;
import app.data.Trip;
import app.model.ConsumptionType;
import app.model.DistanceUnit;
import app.model.FuelType;
import app.model.FuelUnit;
import app.model.TripType;
import app.recording.RecordingDataHolder;

import ee.dalnorix.drararex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Data mapper for cars.
 */
public final class CarMapper extends ForeignKeyCache {

    /**
     * Backing record store; each write goes here first and is then mirrored into loadedMap.
     */
    public final RouteStore store;
    /**
     * Raw list of ForeignKeyLoader objects; MapperRegistry adds the velmetro and trip loaders
     * here, and getLoadedMap refuses to build the cache while the list is empty.
     */
    public final ArrayList foreignKeyUpdaters = new ArrayList();

    /**
     * Null until the first getLoadedMap call; volatile so the double-checked lazy load publishes
     * the finished map to other threads.
     */
    public volatile SparseArray loadedMap;
    public final Context context;

    public CarMapper(RouteStore mapper, Context context) {
        this.store = mapper;
        this.context = context;
    }

    /**
     * Returns null for a null record. Enum-like ids are resolved through their get lookups, and
     * nbrOfTanks is raised to at least 1, so a stored 0 gives 1 and a stored 2 stays 2.
     */
    public static Car toEntity(CarRecord record) {
        Car result = null;
        if (record != null) {
            result = new Car(record.name);
            result.setId(record.rowId);
            result.setRegistryNbr(record.registryNumber);
            result.setOwnerType(TripType.get(record.ownerType));
            result.setOdometer(record.odometer);
            result.setDescription(record.description);
            result.setDistanceUnit(DistanceUnit.get(record.distanceUnit));
            int nbrOfTanks = Math.max(record.nbrOfTanks, 1);
            result.setNbrOfTanks(nbrOfTanks);
            result.setTank1FuelUnit(FuelUnit.get(record.tank1FuelUnit));
            result.setTank2FuelUnit(FuelUnit.get(record.tank2FuelUnit));
            result.setTank1FuelType(FuelType.get(record.tank1FuelType));
            result.setTank2FuelType(FuelType.get(record.tank2FuelType));
            int consumptionId;
            consumptionId = record.tank1Consumption;
            // Only positive ids are looked up in byId; an id of 0 or less leaves the tank without
            // a consumption type.
            ConsumptionType consumption = consumptionId <= 0
                                          ? null
                                          : ConsumptionType.byId.get(consumptionId);
            result.setTank1Consumption(consumption);
            consumptionId = record.tank2Consumption;
            consumption = consumptionId <= 0
                          ? null
                          : ConsumptionType.byId.get(consumptionId);
            result.setTank2Consumption(consumption);
            result.setDistanceFactor(record.distanceFactor);
            result.setReimbursementRate(record.reimbursementRate);
            result.setFringeBenefitRate(record.fringeBenefitRate);
        }
        return result;
    }

    /**
     * Returns false without touching storage while the car has holders; otherwise it removes the
     * car from the store, then from the cache, then calls removeKey for its id.
     */
    public boolean delete(Car car, Context context) {
        int carId = car.getId();

        // Refuses while any trip or velmetro still references the car.
        boolean isUsed = hasHolders(carId);
        if (isUsed) {
            return false;
        }

        store.delete(carId);
        getLoadedMap().delete(carId);
        removeKey(carId);

        // The cache is read after the removal, so a size of 0 means the deleted car was the only
        // one.
        boolean lastCar = getLoadedMap().size() == 0;
        if (lastCar) {
            // If the last car was deleted, a default car is inserted so that
            // there is always at least one car registered.
            int nameId = R.string.str_default_car_name;
            int regnbrId = R.string.str_default_car_regnbr;
            String name = context.getString(nameId);
            String regnbr = context.getString(regnbrId);
            Car newCar = new Car(name)
                    .setRegistryNbr(regnbr).setOwnerType(TripType.PRIVATE)
                    .setOdometer(0d).setDistanceUnit(DistanceUnit.getDefault());
            insert(newCar);
        }

        return true;
    }

    /**
     * Returns null when no car with that id is cached; the first call triggers the lazy load.
     */
    public Car find(int carId) {
        return (Car) getLoadedMap().get(carId);
    }

    /**
     * Copies the cached cars into a new list in SparseArray order, which is ascending id, so
     * changing the list does not change the cache.
     */
    public List<Car> findAll() {
        SparseArray map = getLoadedMap();
        final int count = map.size();
        ArrayList result = new ArrayList();

        for (int i = 0; i < count; i++) {
            Car car = (Car) map.valueAt(i);
            result.add(car);
        }
        return result;
    }

    public Car findDefault(int lastUsedId) {
        // These keys must match the ones written by saveDefault.
        final String DEFAULT_CAR_KEY = "default_car";
        final String DEFAULT_CAR_ID_KEY = "default_car_id";

        Car lastUsed = find(lastUsedId);

        Car savedDefault = null;
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs =
                appContext.getSharedPreferences(DEFAULT_CAR_KEY, 0);
        // A missing preference reads as id 0. Example: lastUsedId 7 is not cached and the saved id
        // is 3, so car 3 is returned.
        int defaultId = prefs.getInt(DEFAULT_CAR_ID_KEY, 0);
        savedDefault = (Car) getLoadedMap().get(defaultId);

        Car firstFound = null;
        // Guarded so an empty map is not indexed; valueAt(0) is the car with the smallest id.
        if (getLoadedMap().size() > 0) {
            firstFound = (Car) getLoadedMap().valueAt(0);
        }

        // lastUsed is highest priority, saved is next, first is last;
        // there is always at least one car in the database
        if (lastUsed != null) {
            return lastUsed;
        } else if (savedDefault != null) {
            return savedDefault;
        } else {
            return firstFound;
        }
    }

    /**
     * Returns the highest odometer value among the car's trips and, when the recording
     * state is 0, among its fuellings.
     */
    public double findHighestExistingOdometerValue(int carId) {
        // Starts at 0, so a car with no trips or counted fuellings gets 0. Example: trips ending
        // at 1200 and 1350 and a velmetro at 1400 give 1400 when the recording state is 0, and
        // 1350 otherwise.
        double result = 0d;
        List foreignTrips = getForeignHolders(carId, "TRIP");
        List foreignFuellings = getForeignHolders(carId, "VELMETRO");

        if (foreignTrips != null) {
            // Unchecked cast: holders registered under TRIP are treated as Trip objects, and any
            // other type would throw ClassCastException here.
            for (Trip foreignTrip : (List<Trip>)foreignTrips) {
                double odometerLimitTo = foreignTrip.getOdometerEnd();
                if (odometerLimitTo > result) {
                    result = odometerLimitTo;
                }
            }
        }
        // The recording state is read on every call, so the same car can give different results as
        // that state changes.
        if (foreignFuellings != null && RecordingDataHolder.getInstance().getData().getState() == 0) {
            for (Fillup foreignVelmetro : (List<Fillup>)foreignFuellings) {
                double odometerLimitTo = foreignVelmetro.getOdometer();
                if (odometerLimitTo > result) {
                    result = odometerLimitTo;
                }
            }
        }
        return result;
    }

    /**
     * Double-checked lazy load: the volatile read outside the lock skips synchronization once the
     * map is built, and the second read inside the lock keeps two threads from loading twice. The
     * lock object is shared with ReasonMapper.
     */
    public SparseArray<Car> getLoadedMap() {
        SparseArray result = loadedMap;
        if (result == null) {
            synchronized (CacheLock.LOADED_MAP_LOCK) {
                result = loadedMap;
                if (result == null) {
                    result = new SparseArray();

                    List<Record> records = store.findAll();
                    for (Record record0 : records) {
                        CarRecord record = (CarRecord) record0;
                        Car car = toEntity(record);
                        // Keyed by the row id that toEntity copied into the entity.
                        result.put(car.getId(), car);
                    }
                    // Checked before publishing, so a missing loader leaves loadedMap null and the
                    // next call repeats the full load.
                    if (foreignKeyUpdaters.size() == 0) {
                        throw new IllegalStateException("Foreign key updater is not set!");
                    }
                    // Published before the loaders run, so a loader that calls back into
                    // getLoadedMap gets this map instead of starting another load.
                    loadedMap = result;
                    for (Object loader : foreignKeyUpdaters) {
                        ((ForeignKeyLoader) loader).loadForeignKeys();
                    }
                }
            }
        }
        return result;
    }

    /**
     * The store assigns the id; the entity is then stamped with it and cached under the same key,
     * so the store must be written before the cache.
     */
    public Car insert(Car car) {
        final int carId = store.insert(car);

        car.setId(carId);
        getLoadedMap().put(carId, car);

        return car;
    }

    /**
     * Only ids of cached cars are saved, and an unknown id is ignored. apply writes to disk
     * asynchronously but updates the in-memory preferences at once, so a following findDefault
     * sees the new id.
     */
    public void saveDefault(int carId) {
        if (getLoadedMap().indexOfKey(carId) >= 0) {
            final String DEFAULT_CAR_KEY = "default_car";
            final String DEFAULT_CAR_ID_KEY = "default_car_id";

            Context appContext = context.getApplicationContext();
            SharedPreferences prefs =
                    appContext.getSharedPreferences(DEFAULT_CAR_KEY, 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(DEFAULT_CAR_ID_KEY, carId);
            editor.apply();
        }
    }

    public Car update(Car car) {
        // The car must already carry its id; the store is written first and the cached entry is
        // then replaced under that id.
        int carId = car.getId();

        // Update the entity itself
        store.update(carId, car);

        // Update in-memory data
        getLoadedMap().put(car.getId(), car);

        return car;
    }

    @Override
    public void updateRelations(int carId) {
        // Reset the odometer to the highest value found in the car's records
        Car car = (Car) getLoadedMap().get(carId);
        // Example: a stored odometer of 1500 whose trips end no higher than 1350, with no counted
        // velmetros, is set to 1350, so the value can go down. Passing through update writes the
        // new value to both the store and the cache.
        double odometerLimitTo = findHighestExistingOdometerValue(carId);
        car.setOdometer(odometerLimitTo);
        update(car);
    }
}
