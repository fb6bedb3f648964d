/*
 * Routes a popup menu choice for one list row back to the owning BaseListFragment. The row
 * position captured at construction goes to the delete, edit or show-trips handler that matches
 * the item id.
 */
package app.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseListFragment;

public final class ActionMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BaseListFragment fragment;

    public final int position;

    public ActionMenuItemClickListener(BaseListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        BaseListFragment listFragment = this.fragment;
        // Returns true for the three known ids so the menu treats the click as consumed. Any other
        // id returns false and is left to other handlers.
        if (menuItem.getItemId() == R.id.menu_delete_item) {
            listFragment.onActionDelete(this.position);
        } else if (menuItem.getItemId() == R.id.menu_edit_item) {
            listFragment.onActionEdit(this.position);
        } else {
            if (menuItem.getItemId() != R.id.menu_show_trips_item) {
                return false;
            }

            listFragment.onActionShowTrips(this.position);
        }

        return true;
    }
}
