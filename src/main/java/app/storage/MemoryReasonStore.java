/*
 * Holds reason rows in memory, seeded with four localized sample reasons that get ids 1 to 4
 * through the same insert path later callers use. Records are ReasonRecord copies made by
 * fromEntity, keyed by a counter that only grows.
 */
package app.storage;

import android.content.Context;
import android.util.SparseArray;

import app.data.Entity;
import app.data.Record;
import app.data.TripTemplate;

import ee.dalnorix.drararex.R;

import java.util.ArrayList;
import java.util.List;

public final class MemoryReasonStore implements RouteStore {

	public int lastId = 0;
	public final SparseArray rows = new SparseArray();

	public MemoryReasonStore(Context context) {
		insert(new TripTemplate(context.getString(R.string.str_sample_reason_1)));
		insert(new TripTemplate(context.getString(R.string.str_sample_reason_2)));
		insert(new TripTemplate(context.getString(R.string.str_sample_reason_3)));
		insert(new TripTemplate(context.getString(R.string.str_sample_reason_4)));
	}

	@Override
	public void delete(int id) {
		rows.delete(id);
	}

	@Override
	public Record find(int id) {
		Object result = rows.get(id);
		return (Record) result;
	}

	@Override
	public List<Record> findAll() {
		SparseArray map = rows;
		final int count = map.size();
		ArrayList result = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			Record reason = (Record) map.valueAt(i);
			result.add(reason);
		}
		return result;
	}

	@Override
	public int insert(Entity e) {
		TripTemplate entity = (TripTemplate) e;

		// Pre-increment makes ids start at 1, and a deleted id is never handed out again.
		int id = ++lastId;
		entity.setId(id);
		rows.put(id, fromEntity(entity));

		return id;
	}

	@Override
	public void update(int id, Entity e) {
		TripTemplate entity = (TripTemplate) e;

		// Overwrites or adds the record under id, but the rowId stored inside it comes from the
		// entity.
		rows.put(id, fromEntity(entity));
	}

	private static ReasonRecord fromEntity(TripTemplate entity) {
		ReasonRecord record = new ReasonRecord();
		record.rowId = entity.getId();
		record.name = entity.getName();
		record.templateTripId = entity.getTemplateTripId();
		return record;
	}

}
