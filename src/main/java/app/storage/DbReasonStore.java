/*
 * Maps rows of the REASON table to ReasonRecord objects and TripTemplate entities back to column
 * values, handing the table name to the inherited BaseDao helpers for delete, find, findAll,
 * insert and update.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.Entity;
import app.data.Record;
import app.data.TripTemplate;

import drararex.db.DrararexContract;
import drararex.db.DrararexDatabaseHelper;

import java.util.List;

public final class DbReasonStore extends BaseDao implements RouteStore {

	/**
	 * Column names must match DrararexContract.reasonColumns. getColumnIndexOrThrow throws
	 * IllegalArgumentException when one is missing.
	 */
	@Override
	public final Record fromCursor(Cursor cursor) {
		ReasonRecord record = new ReasonRecord();
		Cursor cur = cursor;

		// Columns are looked up by name on every row, so their order in reasonColumns does not
		// matter.
		int index = cur.getColumnIndexOrThrow("_id");
		record.rowId = cur.getInt(index);

		index = cur.getColumnIndexOrThrow("name");
		record.name = cur.getString(index);

		index = cur.getColumnIndexOrThrow("template_trip_id");
		record.templateTripId = cur.getInt(index);

		return record;
	}

	@Override
	public void delete(int id) {
		delete(id, "REASON");
	}

	@Override
	public Record find(int id) {
		return find(id, "REASON", DrararexContract.reasonColumns);
	}

	@Override
	public List<Record> findAll() {
		return findAll("REASON", DrararexContract.reasonColumns);
	}

	/**
	 * Writes only name and template_trip_id and leaves _id out of the values; an entity that is
	 * not a TripTemplate fails the cast with ClassCastException.
	 */
	@Override
	public ContentValues getValues(Entity entity) {
		TripTemplate record = (TripTemplate) entity;
		ContentValues result = new ContentValues();

		result.put("name", record.getName());
		result.put("template_trip_id", record.getTemplateTripId());

		return result;
	}

	@Override
	public int insert(Entity entity) {
		return insert(entity, "REASON");
	}

	@Override
	public void update(int id, Entity entity) {
		update(id, entity, "REASON");
	}

	public DbReasonStore(DrararexDatabaseHelper dbHelper) {
		super(dbHelper);
	}

}
