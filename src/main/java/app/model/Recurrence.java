/*
 * Lists three recurrence choices, each pairing a fixed integer id with a string resource for its
 * label.
 */
package app.model;

import android.util.SparseArray;

import ee.dalnorix.drararex.R;

import java.util.EnumSet;

public enum Recurrence {
    ONCE(0, R.string.str_recurrence_once),
    MONTHLY(1, R.string.str_recurrence_monthly),
    QUATERLY(2, R.string.str_recurrence_quaterly);

    /**
     * Filled once when the enum class loads; byId.get returns null for any id other than 0, 1 or
     * 2.
     */
    public static final SparseArray<Recurrence> byId = new SparseArray<>();

    static {
        for (Recurrence recurrence : EnumSet.allOf(Recurrence.class)) {
            byId.put(recurrence.getId(), recurrence);
        }
    }

    public final int id;
    public final int stringResourceId;

    Recurrence(int id, int stringResourceId) {
        this.id = id;
        this.stringResourceId = stringResourceId;
    }

    public int getId() {
        return id;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

}
