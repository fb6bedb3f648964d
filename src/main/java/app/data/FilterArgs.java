/*
 * Base for filter settings that serialise to a Bundle and report when no criterion is set. Its
 * helpers work on lists of FilterItem by their itemId.
 */
package app.data;

import android.os.Bundle;

import ee.dalnorix.drararex.domain.model.entities.FilterArguments.FilterItem;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterArgs {

    public abstract Bundle getFilterArgs();

    public abstract boolean isFilterCleared();

    /**
     * Each item's id is collected in list order, duplicates kept, into a new Bundle under the
     * given key. An empty list stores an empty id list.
     */
    public static Bundle getItemIds(final String key, final List<FilterItem> items) {
        final ArrayList<Integer> ids = new ArrayList<>(items.size());
        for (FilterItem item : items) {
            ids.add(item.itemId);
        }
        final Bundle args = new Bundle();
        args.putIntegerArrayList(key, ids);
        return args;
    }

    /**
     * Linear scan that stops at the first item with a matching id.
     */
    public boolean contains(final int id, final List<FilterItem> items) {
        for (FilterItem item : items) {
            if (item.itemId == id) return true;
        }
        return false;
    }

}
