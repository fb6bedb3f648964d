/*
 * Persists trips in the TRIP table through BaseDao. For writes it converts a Trip to column
 * values, and for reads it converts a cursor row to a TripRecord. Related objects are stored only
 * as their ids, so a full Trip needs those ids resolved elsewhere, as TripRepository2.toTrip does.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.Entity;
import app.data.Record;
import app.data.Trip;
import app.data.TripRecord;
import drararex.db.DrararexContract;
import drararex.db.DrararexDatabaseHelper;

import java.util.List;

public final class TripDao extends BaseDao implements RouteStore {
    public TripDao(DrararexDatabaseHelper helper) {
        super(helper);
    }

    @Override
    public ContentValues getValues(Entity entity) {
        // The trip's type, car, reason and both addresses must be non-null, because each is
        // dereferenced for its id.
        Trip trip = (Trip) entity;
        // The _id column is not among the values written here.
        ContentValues contentValues = new ContentValues();
        contentValues.put("type_id", Integer.valueOf(trip.getType().getId()));
        contentValues.put("car_id", Integer.valueOf(trip.getCar().getId()));
        contentValues.put("time_start", Long.valueOf(trip.getTimeStart()));
        contentValues.put("time_end", Long.valueOf(trip.getTimeEnd()));
        contentValues.put("odometer_start", Double.valueOf(trip.getOdometerStart()));
        contentValues.put("odometer_end", Double.valueOf(trip.getOdometerEnd()));
        contentValues.put("reason_id", Integer.valueOf(trip.getReason().getId()));
        contentValues.put("address_start_id", Integer.valueOf(trip.getAddressStart().getId()));
        contentValues.put("address_end_id", Integer.valueOf(trip.getAddressEnd().getId()));
        contentValues.put("notes", trip.getNotes());
        contentValues.put("route_id", Integer.valueOf(trip.getRouteId()));
        return contentValues;
    }

    @Override
    public final Record fromCursor(Cursor cursor) {
        TripRecord tripRecord = new TripRecord();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
        // cursor must be queried with every column read below, as the tripColumns projection used
        // by find and findAll is.
        tripRecord.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        tripRecord.typeId = cursor.getInt(cursor.getColumnIndexOrThrow("type_id"));
        tripRecord.carId = cursor.getInt(cursor.getColumnIndexOrThrow("car_id"));
        tripRecord.timeStart = cursor.getLong(cursor.getColumnIndexOrThrow("time_start"));
        tripRecord.timeEnd = cursor.getLong(cursor.getColumnIndexOrThrow("time_end"));
        tripRecord.odometerStart = cursor.getDouble(cursor.getColumnIndexOrThrow("odometer_start"));
        tripRecord.odometerEnd = cursor.getDouble(cursor.getColumnIndexOrThrow("odometer_end"));
        tripRecord.reasonId = cursor.getInt(cursor.getColumnIndexOrThrow("reason_id"));
        tripRecord.addressStartId = cursor.getInt(cursor.getColumnIndexOrThrow("address_start_id"));
        tripRecord.addressEndId = cursor.getInt(cursor.getColumnIndexOrThrow("address_end_id"));
        tripRecord.notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
        tripRecord.routeId = cursor.getInt(cursor.getColumnIndexOrThrow("route_id"));
        return tripRecord;
    }

    @Override
    public int insert(Entity entity) {
        // Each write passes the TRIP table name, so writes and reads work on the same table.
        return super.insert(entity, "TRIP");
    }

    @Override
    public void update(int id, Entity entity) {
        super.update(id, entity, "TRIP");
    }

    @Override
    public void delete(int id) {
        super.delete(id, "TRIP");
    }

    @Override
    public Record find(int id) {
        // Reads use the shared tripColumns projection, which must list every column that
        // fromCursor reads.
        return super.find(id, "TRIP", DrararexContract.tripColumns);
    }

    @Override
    public List<Record> findAll() {
        return super.findAll("TRIP", DrararexContract.tripColumns);
    }
}
