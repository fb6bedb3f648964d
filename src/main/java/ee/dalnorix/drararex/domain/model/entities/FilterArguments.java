package ee.dalnorix.drararex.domain.model.entities;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Common superclass for filter argument classes for entities.
 */
public abstract class FilterArguments {

    /**
     * Create a {@link Bundle} instance of the entity id filtering values.
     * @param key key to identify integer-array in the bundle
     * @return bundle instance
     */
    public static Bundle getItemIds(String key, List<FilterItem> items) {
        // Keeps the order of the items and any duplicates. An empty list gives a bundle holding an
        // empty list under the key.
        ArrayList<Integer> ids = new ArrayList<>(items.size());
        for (FilterItem item : items) {
            ids.add(item.itemId);
        }
        Bundle filter = new Bundle();
        filter.putIntegerArrayList(key, ids);
        return filter;
    }


    /**
     * Check if a specific entity is defined in the filter
     * @param id Entity id
     * @param items List of filter items
     * @return True or False
     */
    public boolean contains(int id, List<FilterItem> items) {
        // Linear scan over the list. An empty list always returns false.
        for (FilterItem item : items) {
            if (item.itemId == id) return true;
        }
        return false;
    }


    /**
     * Parcelable so filter items can be passed inside a Bundle or Intent.
     */
    public static final class FilterItem implements Parcelable {
        public final int itemId;
        public final String label;
        public final String extra;

        FilterItem(int itemId, String label, String extra) {
            this.itemId = itemId;
            this.label = label;
            this.extra = extra;
        }

        /**
         * An entry with no extra text, as the filters build them from an entity's id and name.
         */
        public FilterItem(int itemId, String label) {
            this(itemId, label, null);
        }

        public static final Parcelable.Creator<FilterItem> CREATOR = new Parcelable.Creator() {
            public FilterItem createFromParcel(Parcel in) {
                return new FilterItem(in);
            }

            public FilterItem[] newArray(int size) {
                return new FilterItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Fields must be read back in this exact order: id, label, extra.
            out.writeInt(itemId);
            out.writeString(label);
            // A null label or extra is written as null and read back as null.
            out.writeString(extra);
        }

        /**
         * Reads in the same order writeToParcel writes.
         */
        public FilterItem(Parcel in) {
            this.itemId = in.readInt();
            this.label = in.readString();
            this.extra = in.readString();
        }
    }

    public abstract Bundle getFilterArgs();

    public abstract boolean isFilterCleared();
}
