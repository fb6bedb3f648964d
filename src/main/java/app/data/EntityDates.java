/*
 * Pairs a LongSparseArray of entities with a list of dates, keeping both references as passed.
 * size counts only the array entries, not the dates.
 */
package app.data;

import java.util.List;

import androidx.collection.LongSparseArray;

public final class EntityDates {

    public final LongSparseArray entities;
    public final List<Long> dates;

    public EntityDates(LongSparseArray entities, List<Long> dates) {
        this.entities = entities;
        this.dates = dates;
    }

    public List<Long> getDates() {
        return dates;
    }

    public LongSparseArray getEntities() {
        return entities;
    }

    public int size() {
        return entities.size();
    }

}
