/*
 * Maps RecordEvent objects to rows of the EVENTS table and back, and fixes the table name and the
 * route_id foreign-key column for the BaseDao calls. Writes go through getValues. Reads go through
 * fromCursor, which fills a RecordEventRow that EventRepository later converts into a RecordEvent.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseArray;

import app.data.Entity;
import app.data.Record;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import drararex.db.DrararexContract;
import drararex.db.DrararexDatabaseHelper;

import java.util.List;

public final class EventDao extends BaseDao {

    public EventDao(DrararexDatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    public ContentValues getValues(Entity entity) {
        // The entity must be a RecordEvent or the cast throws. route_id is not set here; the batch
        // insert in BaseDao adds it to every row.
        RecordEvent event = (RecordEvent) entity;
        ContentValues values = new ContentValues();
        // Only the type's numeric id is stored; EventRepository maps it back with
        // TripEventType.get.
        values.put("type_id", Integer.valueOf(event.getType().getId()));
        values.put("time", Long.valueOf(event.getTime()));
        values.put("duration", Long.valueOf(event.getDuration()));
        values.put("latitude", Double.valueOf(event.getLatitude()));
        values.put("longitude", Double.valueOf(event.getLongitude()));
        values.put("distance", Double.valueOf(event.getDistance()));
        values.put("sum_of_speed", Double.valueOf(event.getSumOfSpeed()));
        values.put("count_of_speed", Integer.valueOf(event.getCountOfSpeed()));
        values.put("max_speed", Double.valueOf(event.getMaxSpeed()));
        return values;
    }

    @Override
    public final Record fromCursor(Cursor cursor) {
        // An empty cursor yields null instead of throwing on the first column read.
        if (cursor.getCount() == 0) {
            return null;
        }
        RecordEventRow record = new RecordEventRow();
        // Each column read here must be among DrararexContract.eventColumns, because
        // getColumnIndexOrThrow fails for columns the query did not select.
        record.eventId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        record.typeId = cursor.getInt(cursor.getColumnIndexOrThrow("type_id"));
        record.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
        record.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        record.latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        record.longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
        record.distance = cursor.getDouble(cursor.getColumnIndexOrThrow("distance"));
        record.sumOfSpeed = cursor.getDouble(cursor.getColumnIndexOrThrow("sum_of_speed"));
        record.countOfSpeed = cursor.getInt(cursor.getColumnIndexOrThrow("count_of_speed"));
        record.maxSpeed = cursor.getDouble(cursor.getColumnIndexOrThrow("max_speed"));
        return record;
    }

    public void delete(int foreignKey) {
        super.delete(foreignKey, "route_id", "EVENTS");
    }

    public List<Record> find(int foreignKey) {
        return super.find(foreignKey, "route_id", "EVENTS", DrararexContract.eventColumns);
    }

    public SparseArray<List<Record>> findAll() {
        return super.findAll("route_id", "EVENTS", DrararexContract.eventColumns);
    }

    /**
     * Inserts all events under one route id inside a single transaction.
     */
    public void insert(List<Entity> entity, int foreignKey) {
        super.insert(entity, foreignKey, "route_id", "EVENTS");
    }
}
