/*
 * Maps between the CAR table and car objects: fromCursor turns one cursor row into a CarRecord,
 * and getValues flattens a Car into ContentValues for writing. The remaining overrides only hand
 * the table name "CAR", and for reads the carColumns projection, to the BaseDao methods of the
 * same name. Callers that use this through RouteStore never see the table name.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.Car;
import app.data.CarRecord;
import app.data.Entity;
import app.data.Record;
import drararex.db.DrararexContract;
import drararex.db.DrararexDatabaseHelper;

import java.util.List;

public final class CarMapper2 extends BaseDao implements RouteStore {

    /**
     * Columns are looked up by name with getColumnIndexOrThrow, so a projection missing any of
     * them throws IllegalArgumentException. DrararexContract.carColumns must therefore list every
     * column read here.
     */
    @Override public final Record fromCursor(Cursor cursor) {
        // Builds a fresh CarRecord per call and fills it only from the cursor's current row;
        // moving the cursor is the caller's job.
        CarRecord record = new CarRecord();
        // The row id goes to rowId and is never written back by getValues, so ids come only from
        // the database side.
        record.rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        record.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        record.registryNumber = cursor.getString(cursor.getColumnIndexOrThrow("registry_nbr"));
        record.ownerType = cursor.getInt(cursor.getColumnIndexOrThrow("owner_type_id"));
        // Odometer, distance factor and the two rates are read as doubles; every unit, type and
        // consumption column is read as an int id.
        record.odometer = cursor.getDouble(cursor.getColumnIndexOrThrow("odometer_value"));
        record.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        record.distanceUnit = cursor.getInt(cursor.getColumnIndexOrThrow("distance_unit_id"));
        record.nbrOfTanks = cursor.getInt(cursor.getColumnIndexOrThrow("number_of_tanks"));
        record.tank1FuelUnit = cursor.getInt(cursor.getColumnIndexOrThrow("tank_1_fuel_unit_id"));
        record.tank2FuelUnit = cursor.getInt(cursor.getColumnIndexOrThrow("tank_2_fuel_unit_id"));
        record.tank1FuelType = cursor.getInt(cursor.getColumnIndexOrThrow("tank_1_fuel_type_id"));
        record.tank2FuelType = cursor.getInt(cursor.getColumnIndexOrThrow("tank_2_fuel_type_id"));
        // Consumption is read as an int id, matching the getId() value written for it in
        // getValues.
        record.tank1Consumption = cursor.getInt(cursor.getColumnIndexOrThrow("tank_1_consumption_id"));
        record.tank2Consumption = cursor.getInt(cursor.getColumnIndexOrThrow("tank_2_consumption_id"));
        record.distanceFactor = cursor.getDouble(cursor.getColumnIndexOrThrow("distance_factor"));
        record.reimbursementRate = cursor.getDouble(cursor.getColumnIndexOrThrow("reimbursement_rate"));
        record.fringeBenefitRate = cursor.getDouble(cursor.getColumnIndexOrThrow("fringe_benefit_rate"));
        return record;
    }

    /**
     * Removes the row with this id from CAR; the work is done by BaseDao.delete.
     */
    @Override public void delete(int id) {
        super.delete(id, "CAR");
    }

    @Override public Record find(int id) {
        // Reads with the carColumns projection, the same list fromCursor depends on.
        return super.find(id, "CAR", DrararexContract.carColumns);
    }

    @Override public List<Record> findAll() {
        return super.findAll("CAR", DrararexContract.carColumns);
    }

    /**
     * The entity must be a Car, or the cast throws ClassCastException. "_id" is left out, so
     * insert and update never set the row id from here.
     */
    @Override public ContentValues getValues(Entity entity) {
        Car car = (Car) entity;
        ContentValues values = new ContentValues();
        values.put("name", car.getName());
        values.put("registry_nbr", car.getRegistryNbr());
        // Each lookup-valued field is stored as its getId(), so the owner type, distance unit and
        // all tank getters must return non-null objects, even for a car with one tank, or this
        // throws NullPointerException.
        values.put("owner_type_id", car.getOwnerType().getId());
        values.put("odometer_value", car.getOdometer());
        values.put("description", car.getDescription());
        values.put("distance_unit_id", car.getDistanceUnit().getId());
        values.put("number_of_tanks", car.getNbrOfTanks());
        values.put("tank_1_fuel_unit_id", car.getTank1FuelUnit().getId());
        values.put("tank_2_fuel_unit_id", car.getTank2FuelUnit().getId());
        values.put("tank_1_fuel_type_id", car.getTank1FuelType().getId());
        values.put("tank_2_fuel_type_id", car.getTank2FuelType().getId());
        values.put("tank_1_consumption_id", car.getTank1Consumption().getId());
        values.put("tank_2_consumption_id", car.getTank2Consumption().getId());
        values.put("distance_factor", car.getDistanceFactor());
        values.put("reimbursement_rate", car.getReimbursementRate());
        values.put("fringe_benefit_rate", car.getFringeBenefitRate());
        return values;
    }

    @Override public int insert(Entity entity) {
        // Returns whatever int BaseDao.insert gives back for the new CAR row.
        return super.insert(entity, "CAR");
    }

    @Override public void update(int id, Entity entity) {
        super.update(id, entity, "CAR");
    }

    /**
     * The helper goes straight to BaseDao; this class keeps no state of its own.
     */
    public CarMapper2(DrararexDatabaseHelper sqlHelper) {
        super(sqlHelper);
    }
}
