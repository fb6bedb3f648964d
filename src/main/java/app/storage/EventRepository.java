/*
 * Converts between RecordEvent domain objects and the RecordEventRow records that EventDao reads,
 * keyed by route id. Reads turn each row back into a RecordEvent. Writes check the route id and
 * pass the events straight to the DAO's batch insert.
 */
package app.storage;

import android.util.SparseArray;

import app.data.Record;
import app.model.TripEventType;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import java.util.ArrayList;
import java.util.List;

public final class EventRepository {
    public final EventDao dao;

    public EventRepository(EventDao dao) {
        this.dao = dao;
    }

    public void delete(int routeId) {
        dao.delete(routeId);
    }

    public List<RecordEvent> find(int id) {
        List<Record> records = dao.find(id);
        List<RecordEvent> events = new ArrayList();
        for (Record record : records) {
            // The cast holds because EventDao.fromCursor builds only RecordEventRow instances.
            events.add(toRecordEvent((RecordEventRow) record));
        }
        return events;
    }

    public SparseArray<List<RecordEvent>> findAll() {
        SparseArray<List<Record>> input = dao.findAll();
        SparseArray<List<RecordEvent>> result = new SparseArray();
        int size = input.size();
        for (int i = 0; i < size; i++) {
            List<Record> records = (List) input.valueAt(i);
            List<RecordEvent> events = new ArrayList();
            for (Record record : records) {
                events.add(toRecordEvent((RecordEventRow) record));
            }
            // Keys are copied unchanged, so each route id maps to the converted form of its own
            // event list.
            result.put(input.keyAt(i), events);
        }
        return result;
    }

    public void insert(List<RecordEvent> events, int routeId) {
        // A route id of zero or below, or a null list, is rejected; an empty list passes and
        // inserts nothing.
        if (routeId <= 0 || events == null) {
            throw new IllegalArgumentException("Foreign key id, or events list is missing!");
        }
        // The raw cast lets a List<RecordEvent> pass where a List<Entity> is expected;
        // EventDao.getValues casts each element back.
        dao.insert((List) events, routeId);
    }

    public static RecordEvent toRecordEvent(RecordEventRow record) {
        if (record == null) {
            return null;
        }
        return new RecordEvent(TripEventType.get(record.typeId), record.time).setId(record.eventId).setDuration(record.duration).setLatitude(record.latitude).setLongitude(record.longitude).setDistance(record.distance).setSumOfSpeed(record.sumOfSpeed).setCountOfSpeed(record.countOfSpeed).setMaxSpeed(record.maxSpeed);
    }
}
