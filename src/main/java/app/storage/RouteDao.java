/*
 * Stores TripRoute entities in the ROUTES table through BaseDao and exposes them through the
 * RouteStore interface. On write, the route metadata is compressed and its parts are stored as
 * separate columns. On read, fromCursor copies the raw columns into a TripRecord2 without
 * decompressing them.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.CompressedRoute;
import app.data.Entity;
import app.data.Record;
import app.data.TripRoute;
import drararex.db.DrararexContract;
import drararex.db.DrararexDatabaseHelper;

import java.util.List;

public final class RouteDao extends BaseDao implements RouteStore {
    public RouteDao(DrararexDatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    public ContentValues getValues(Entity entity) {
        TripRoute route = (TripRoute) entity;
        // compress() is called once, and its parts fill the points, time_shifts, speeds and
        // elevations columns.
        CompressedRoute r = route.getRouteMetadata().compress();
        ContentValues values = new ContentValues();
        values.put("trip_id", Integer.valueOf(route.getTripId()));
        values.put("points", r.getEncodedPoints());
        values.put("time_shifts", r.getTimeShifts());
        values.put("speeds", r.getSpeeds());
        values.put("elevations", r.getElevations());
        return values;
    }

    @Override
    public final Record fromCursor(Cursor cursor) {
        if (cursor.getCount() == 0) {
            return null;
        }
        TripRecord2 record = new TripRecord2();
        // The row's _id goes into tripId and the trip_id column into carId.
        record.tripId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        record.carId = cursor.getInt(cursor.getColumnIndexOrThrow("trip_id"));
        // The route column is read as text and the remaining route data columns as blobs. Every
        // column read must be in DrararexContract.routeColumns.
        record.encodedLatLngs = cursor.getString(cursor.getColumnIndexOrThrow("route"));
        record.compressedLatLngs = cursor.getBlob(cursor.getColumnIndexOrThrow("points"));
        record.compressedTimeShifts = cursor.getBlob(cursor.getColumnIndexOrThrow("time_shifts"));
        record.compressedSpeeds = cursor.getBlob(cursor.getColumnIndexOrThrow("speeds"));
        record.compressedElevations = cursor.getBlob(cursor.getColumnIndexOrThrow("elevations"));
        // The bearings column is read but not kept.
        cursor.getBlob(cursor.getColumnIndexOrThrow("bearings"));
        return record;
    }

    @Override
    public void delete(int id) {
        super.delete(id, "ROUTES");
    }

    @Override
    public Record find(int id) {
        return super.find(id, "ROUTES", DrararexContract.routeColumns);
    }

    @Override
    public List<Record> findAll() {
        return super.findAll("ROUTES", DrararexContract.routeColumns);
    }

    @Override
    public int insert(Entity entity) {
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return super.insert(entity, "ROUTES");
    }

    // Routes are never updated.
    @Override
    public void update(int id, Entity entity) {}
}
