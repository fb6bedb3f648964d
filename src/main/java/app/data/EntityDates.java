package app.data;

import java.util.List;

import q.l_2;

public final class EntityDates {

    public final l_2 entities;
    public final List<Long> dates;

    public EntityDates(l_2 entities, List<Long> dates) {
        this.entities = entities;
        this.dates = dates;
    }

    public List<Long> getDates() {
        return dates;
    }

    public l_2 getEntities() {
        return entities;
    }

    /**
     * Counts entities, not dates.
     */
    public int size() {
        return entities.size();
    }

}
