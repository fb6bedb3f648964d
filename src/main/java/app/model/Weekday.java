/*
 * Maps weekday ids to constants and label resources, with ids running from Sunday 1 to Saturday 7
 * rather than following declaration order.
 */
package app.model;

import android.util.SparseArray;

import ee.dalnorix.drararex.R;

import java.util.EnumSet;

public enum Weekday {
    MONDAY(2, R.string.monday),
    TUESDAY(3, R.string.tuesday),
    WEDNESDAY(4, R.string.wednesday),
    THURSDAY(5, R.string.thursday),
    FRIDAY(6, R.string.friday),
    SATURDAY(7, R.string.saturday),
    SUNDAY(1, R.string.sunday);

    public static final SparseArray<Weekday> byId = new SparseArray<>();

    static {
        for (Weekday weekday : EnumSet.allOf(Weekday.class)) {
            byId.put(weekday.getId(), weekday);
        }
    }

    public final int id;
    public final int stringResourceId;

    Weekday(int id, int stringResourceId) {
        this.id = id;
        this.stringResourceId = stringResourceId;
    }

    /**
     * Because ids use Sunday-first numbering, get(2) returns MONDAY and get(1) returns SUNDAY; ids
     * 0 or 8 return null.
     */
    public static Weekday get(final int id) {
        return byId.get(id);
    }

    public int getId() {
        return id;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

}
