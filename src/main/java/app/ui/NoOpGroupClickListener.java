/*
 * Group click listener that never consumes the click, so the list still expands or collapses the
 * tapped group itself.
 */
package app.ui;

import android.view.View;
import android.widget.ExpandableListView;

public final class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return false;
    }
}
