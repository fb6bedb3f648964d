/*
 * Maps clicks in the group-by popup to the popup's callback. The four group items call groupList
 * with day, week, month or year, and the expand and collapse items call expandList with WEEK,
 * MONTH, ALL or NONE. A handled item returns true, and any other id returns false so the click is
 * left to other handlers.
 */
package app.trip.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import ee.dalnorix.drararex.R;

import app.model.PeriodUnit;
import app.ui.GroupListCallback;

public final class GroupByMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final GroupByPopupMenu menu;

    public GroupByMenuListener(GroupByPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The popup's callback is read at each click rather than in the constructor, so this still
        // works even though GroupByPopupMenu assigns its callback after registering this listener.
        int itemId = item.getItemId();
        GroupByPopupMenu menu = this.menu;
        // The callback is the fragment's GroupListCallback.
        if (itemId == R.id.menu_groupby_day) {
            ((GroupListCallback) menu.callback).groupList(PeriodUnit.DAY);
            return true;
        } else if (itemId == R.id.menu_groupby_week) {
            ((GroupListCallback) menu.callback).groupList(PeriodUnit.WEEK);
            return true;
        } else if (itemId == R.id.menu_groupby_month) {
            ((GroupListCallback) menu.callback).groupList(PeriodUnit.MONTH);
            return true;
        } else if (itemId == R.id.menu_groupby_year) {
            ((GroupListCallback) menu.callback).groupList(PeriodUnit.YEAR);
            return true;
        } else if (itemId == R.id.menu_expand_week) {
            ((GroupListCallback) menu.callback).expandList(PeriodUnit.WEEK);
            return true;
        } else if (itemId == R.id.menu_expand_month) {
            ((GroupListCallback) menu.callback).expandList(PeriodUnit.MONTH);
            return true;
        } else if (itemId == R.id.menu_expand_all) {
            ((GroupListCallback) menu.callback).expandList(PeriodUnit.ALL);
            return true;
        } else if (itemId == R.id.menu_collapse_all) {
            ((GroupListCallback) menu.callback).expandList(PeriodUnit.NONE);
            return true;
        }
        return false;
    }
}
