/*
 * Lists three time-constraint settings for records, each with a fixed id and a label string
 * resource, and resolves ids back to constants.
 */
package app.model;

import android.util.SparseArray;

import ee.dalnorix.drararex.R;

import java.util.EnumSet;

public enum TimeConstraint {
    OFF(0, R.string.record_time_constraint_off),
    WORK_HOURS(1, R.string.record_time_constraint_work_hours),
    PRIVATE_HOURS(2, R.string.record_time_constraint_private_hours);

    public static final SparseArray<TimeConstraint> byId = new SparseArray<>();

    static {
        for (TimeConstraint timeConstraint : EnumSet.allOf(TimeConstraint.class)) {
            byId.put(timeConstraint.getId(), timeConstraint);
        }
    }

    public final int id;
    public final int stringResourceId;

    TimeConstraint(int id, int stringResourceId) {
        this.id = id;
        this.stringResourceId = stringResourceId;
    }

    /**
     * Returns null for ids other than 0, 1 and 2, so callers reading stored ids must handle that
     * case.
     */
    public static TimeConstraint get(final int id) {
        return byId.get(id);
    }

    public int getId() {
        return id;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }
}
