/*
 * ArrayAdapter of Entity items with a reverse lookup from an entity id to its list position.
 */
package app.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.data.Entity;

import java.util.List;

public abstract class IdPositionArrayAdapter extends ArrayAdapter<Entity> {

    public IdPositionArrayAdapter(Context context, int textViewResourceId, List<Entity> entities) {
        super(context, textViewResourceId, entities);
    }

    /**
     * Scans linearly and returns the first index whose entity id matches; when no entity matches
     * or the adapter is empty it returns 0, so an unknown id maps to the first row.
     */
    public int getItemPosition(int id) {
        int itemCount = getCount();
        int selectionDefaultPosition = 0;

        for (int i = 0; i < itemCount; i++) {
            if (getItem(i).getId() == id) {
                return i;
            }
        }
        return selectionDefaultPosition;
    }
}
