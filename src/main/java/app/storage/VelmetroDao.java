/*
 * Every method passes the VELMETRO table name, and for reads velmetroColumns, to the inherited
 * BaseDao operations. getValues flattens a Fillup into eleven columns, reducing its car to the car
 * id and its two flags to 1 or 0. fromCursor reads _id plus those eleven columns back into flat
 * VelmetroRecord fields, keeping the flags as ints and the car as carId.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.Entity;
import app.data.Fillup;
import app.data.Record;

import drararex.db.DrararexContract;
import drararex.db.DrararexDatabaseHelper;

import java.util.List;

/**
 * Reads and writes VELMETRO rows, taking Fillup entities in and returning VelmetroRecord rows out.
 */
public final class VelmetroDao extends BaseDao implements RouteStore {
    @Override
    public void delete(int i) {
        super.delete(i, "VELMETRO");
    }
    @Override
    public Record find(int i) {
        return super.find(i, "VELMETRO", DrararexContract.velmetroColumns);
    }
    @Override
    public List<Record> findAll() {
        return super.findAll("VELMETRO", DrararexContract.velmetroColumns);
    }
    @Override
    public ContentValues getValues(Entity entity) {
        // Only a Fillup is accepted; any other entity throws ClassCastException here.
        Fillup fillup = (Fillup) entity;
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", Long.valueOf(fillup.getTime()));
        // getCar() must be non-null, since only its id is stored.
        contentValues.put("car_id", Integer.valueOf(fillup.getCar().getId()));
        contentValues.put("tank_number", Integer.valueOf(fillup.getTankNumber()));
        contentValues.put("odometer", Double.valueOf(fillup.getOdometer()));
        contentValues.put("amount_in_litres", Double.valueOf(fillup.getAmountInLitres()));
        contentValues.put("total_cost", Double.valueOf(fillup.getTotalCost()));
        // true becomes 1 and false 0, e.g. a full tank stores full_tank = 1.
        contentValues.put("full_tank", Integer.valueOf(fillup.isFullTank() ? 1 : 0));
        contentValues.put("last_velmetro_missing", Integer.valueOf(fillup.isLastVelmetroMissing() ? 1 : 0));
        contentValues.put("notes", fillup.getNotes());
        contentValues.put("latitude", Double.valueOf(fillup.getLatitude()));
        contentValues.put("longitude", Double.valueOf(fillup.getLongitude()));
        return contentValues;
    }
    @Override
    public int insert(Entity entity) {
        return super.insert(entity, "VELMETRO");
    }
    @Override
    public void update(int i, Entity entity) {
        super.update(i, entity, "VELMETRO");
    }

    public VelmetroDao(DrararexDatabaseHelper drararexDatabaseHelper) {
        super(drararexDatabaseHelper);
    }

    @Override
    public final Record fromCursor(Cursor cursor) {
        VelmetroRecord velmetroRecord = new VelmetroRecord();
        // The row's _id becomes the record's id field.
        velmetroRecord.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        velmetroRecord.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
        velmetroRecord.carId = cursor.getInt(cursor.getColumnIndexOrThrow("car_id"));
        velmetroRecord.tankNumber = cursor.getInt(cursor.getColumnIndexOrThrow("tank_number"));
        velmetroRecord.odometer = cursor.getDouble(cursor.getColumnIndexOrThrow("odometer"));
        velmetroRecord.amountInLitres = cursor.getDouble(cursor.getColumnIndexOrThrow("amount_in_litres"));
        velmetroRecord.totalCost = cursor.getDouble(cursor.getColumnIndexOrThrow("total_cost"));
        // Both flags keep their stored int values; they are not turned back into booleans here.
        velmetroRecord.fullTank = cursor.getInt(cursor.getColumnIndexOrThrow("full_tank"));
        velmetroRecord.lastVelmetroMissing = cursor.getInt(cursor.getColumnIndexOrThrow("last_velmetro_missing"));
        velmetroRecord.notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
        velmetroRecord.latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        velmetroRecord.longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
        return velmetroRecord;
    }
}
