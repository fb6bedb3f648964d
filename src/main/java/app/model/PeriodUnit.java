/*
 * Defines six period units with fixed integer ids and an id lookup; get returns null for any id
 * outside 0 to 5, because SparseArray.get yields null for absent keys.
 */
package app.model;

import android.util.SparseArray;

import java.util.EnumSet;

public enum PeriodUnit {
    DAY(0),
    WEEK(1),
    MONTH(2),
    YEAR(3),
    ALL(4),
    NONE(5);

    public static final SparseArray<PeriodUnit> byId = new SparseArray<>();

    static {
        for (PeriodUnit periodUnit : EnumSet.allOf(PeriodUnit.class)) {
            byId.put(periodUnit.getId(), periodUnit);
        }
    }

    public final int id;

    PeriodUnit(int id) {
        this.id = id;
    }

    public static PeriodUnit get(final int id) {
        return byId.get(id);
    }

    public int getId() {
        return id;
    }
}
