/*
 * Caches reasons, as TripTemplate entities keyed by id, over a RouteStore. It follows the same
 * lazy load as CarMapper: the map is built once under the shared LOADED_MAP_LOCK and published,
 * then the TripRelationUpdater loads foreign keys. updateRelations uses the trip holders from the
 * inherited ForeignKeyCache to set each reason's use count, latest trip and template trip. delete
 * refuses any reason whose use count is positive.
 */
package app.storage;

import android.util.SparseArray;

import app.data.Record;
import app.data.Trip;
import app.data.TripTemplate;

import java.util.ArrayList;
import java.util.List;

public final class ReasonMapper extends ForeignKeyCache {

    public final RouteStore store;

    public volatile SparseArray loadedMap;

    // The ForeignKeyUpdater can modify this mapper. It must be set before getLoadedMap() can be
    // called, because it will be invoked there
    public TripRelationUpdater foreignKeyUpdater;

    public ReasonMapper(RouteStore mapper) {
        this.store = mapper;
    }

    /**
     * The use count is the usedTimes value last set by updateRelations, not a fresh query.
     */
    public boolean delete(TripTemplate reason) {
        int reasonId = reason.getId();

        // Reasons that are used in trips are not deleted
        boolean isPerformed = reason.getUsedTimes() > 0;
        if (isPerformed) {
            return false;
        }

        store.delete(reasonId);
        getLoadedMap().delete(reasonId);
        removeKey(reasonId);
        return true;
    }

    /**
     * Never returns null: an unknown id yields a new unnamed template with id -1, which is not
     * added to the cache.
     */
    public TripTemplate find(int id) {
        TripTemplate result = (TripTemplate) getLoadedMap().get(id);
        if (result == null)
            return new TripTemplate("").setId(-1);
        return result;
    }

    public List<TripTemplate> findAll() {
        SparseArray map = getLoadedMap();
        final int count = map.size();
        ArrayList result = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            TripTemplate reason = (TripTemplate) map.valueAt(i);
            result.add(reason);
        }
        return result;
    }

    public SparseArray<TripTemplate> getLoadedMap() {
        SparseArray result = loadedMap;
        if (result == null) {
            synchronized (CacheLock.LOADED_MAP_LOCK) {
                result = loadedMap;
                if (result == null) {
                    result = new SparseArray();

                    List<Record> records = store.findAll();
                    for (Record record0 : records) {
                        ReasonRecord record = (ReasonRecord) record0;
                        TripTemplate reason = toEntity(record);

                        result.put(reason.getId(), reason);
                    }
                    // Checked after the records are converted but before publishing, so a missing
                    // updater leaves loadedMap null and the next call retries.
                    if (foreignKeyUpdater == null) {
                        throw new IllegalStateException("Foreign key updater is not set!");
                    }
                    // Published before loadForeignKeys, so callbacks into getLoadedMap find this
                    // map instead of loading again.
                    loadedMap = result;
                    foreignKeyUpdater.loadForeignKeys();
                }
            }
        }
        return result;
    }

    public TripTemplate insert(TripTemplate reason) {
        final int reasonId = store.insert(reason);

        reason.setId(reasonId);
        getLoadedMap().put(reasonId, reason);

        return reason;
    }

    public TripTemplate update(TripTemplate reason) {
        int reasonId = reason.getId();

        // Update the entity itself
        store.update(reasonId, reason);

        // Update in-memory data
        getLoadedMap().put(reason.getId(), reason);

        return reason;
    }

    @Override
    public void updateRelations(int key) {

        TripTemplate reason = (TripTemplate) getLoadedMap().get(key);

        List holders = getForeignHolders(key, "TRIP");

        int templateTripId = reason.getTemplateTripId();

        // When no holders are recorded, usedTimes, lastTrip and templateTrip keep their previous
        // values.
        if (holders != null) {
            reason.setUsedTimes(holders.size());

            Trip lastTrip = null;
            long time = 0;
            Trip templateTrip = null;

            int holdersSize = holders.size();
            for (int i = 0; i < holdersSize; i++) {
                Trip trip = (Trip) holders.get(i);
                // The strict comparison keeps the first trip on a tie, and start times of 0 or
                // less never qualify, so lastTrip can stay null. Example: start times 100, 300,
                // 300 select the trip at index 1.
                if (trip.getTimeStart() > time) {
                    time = trip.getTimeStart();
                    lastTrip = trip;
                }
                // A templateTripId of 0 or less means no template; an id not found among the
                // holders leaves templateTrip null.
                if (templateTripId > 0 && trip.getId() == templateTripId) {
                    templateTrip = trip;
                }
            }
            reason.setLastTrip(lastTrip);
            reason.setTemplateTrip(templateTrip);
        }
    }

    /**
     * Returns null for a null record; usage data is filled in later by updateRelations.
     */
    private static TripTemplate toEntity(ReasonRecord record) {
        TripTemplate result = null;
        if (record != null) {
            result = new TripTemplate(record.name);
            result.setId(record.rowId);
            result.setTemplateTripId(record.templateTripId);
        }
        return result;
    }
}
