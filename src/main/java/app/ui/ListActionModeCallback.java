/*
 * Drives the contextual action bar for a list or tree. startActionMode highlights the chosen row,
 * stores its position as a view tag and starts an ActionMode on the activity's toolbar. Menu
 * clicks are mapped to ListActionType values and sent to the ActionModeListener together with the
 * row's position and packed-position tags. The listener also gets START when the mode begins and
 * DESTROY when it ends, and updateSelectionCount keeps the title and the select all/none items in
 * step with the checked count. Only one mode runs at a time; a non-null actionMode marks it as
 * active.
 */
package app.ui;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.R;

/**
 * Controls listing (or tree) item action mode.
 */
public final class ListActionModeCallback implements ActionMode.Callback {

    /**
     * Used to find the toolbar and read strings; startActionMode dereferences it, while
     * updateSelectionCount skips its work when it is null.
     */
    public Activity activity;
    /**
     * Non-null only while a mode is running: set in startActionMode and cleared in
     * onDestroyActionMode or destroyActionMode.
     */
    public ActionMode actionMode;
    public final int menuResId;
    public ActionModeListener callback; // Callback object for action mode
    /**
     * Row highlighted by a single-item start; its tags supply the index and id for menu actions
     * and it is unselected when the mode ends.
     */
    public View selectedView;
    /**
     * When false, updateSelectionCount leaves the title and menu untouched.
     */
    public boolean multiSelect;

    public ListActionModeCallback(FragmentActivity activity, ActionModeListener callback, int menuResId) {
        this.activity = activity;
        this.callback = callback;
        this.menuResId = menuResId;
    }

    /**
     * Sends the action first and then, if resetIfDestroyed is true, finishes the mode, which leads
     * to onDestroyActionMode and a DESTROY event after this action.
     */
    public void performAction(ActionMode actionMode, ListActionType actionType, int position, long id,
                               boolean resetIfDestroyed) {
        callback.onActionModeAction(actionType, position, id);
        if (resetIfDestroyed) {
            actionMode.finish();
        }
    }

    public void destroyActionMode() {
        if (actionMode != null) {
            // Finishing leads to onDestroyActionMode, which also nulls the field; the field is
            // nulled here as well so isActive turns false right away.
            actionMode.finish();
            actionMode = null;
        }
    }

    public boolean isActive() {
        return (actionMode != null);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        // Without a selected view (select-all or multi-select start), both values default to 0.
        // startActionMode sets only the position tag, and a missing packed-position tag also
        // yields 0.
        Integer position = (Integer) (selectedView == null ? 0 : selectedView.getTag(R.id.id_listitem_position));
        Long packedPosition = (Long) (selectedView == null ? 0L : selectedView.getTag(R.id.id_listitem_packed_position));
        int index;
        long trackId;

        index = (position == null ? 0 : position);
        trackId = (packedPosition == null ? 0 : packedPosition);
        int itemId = item.getItemId();

        // Edit, copy, edit notes, set as template, split and show trips close the mode after the
        // callback; delete, show on map, select all/none and choose keep it open for the listener.
        if (itemId == R.id.menu_edit_item) {
            performAction(actionMode, ListActionType.EDIT, index, trackId, true);
        } else if (itemId == R.id.menu_delete_item) {
            performAction(actionMode, ListActionType.DELETE, index, trackId, false);
        } else if (itemId == R.id.menu_copy_item) {
            performAction(actionMode, ListActionType.COPY, index, trackId, true);
        } else if (itemId == R.id.menu_edit_notes) {
            performAction(actionMode, ListActionType.EDIT_NOTES, index, trackId, true);
        } else if (itemId == R.id.menu_set_as_template) {
            performAction(actionMode, ListActionType.SET_AS_TEMPLATE, index, trackId, true);
        } else if (itemId == R.id.menu_split_trip) {
            performAction(actionMode, ListActionType.SPLIT_TRIP, index, trackId, true);
        } else if (itemId == R.id.menu_show_trips_item) {
            performAction(actionMode, ListActionType.SHOW_TRIPS, index, trackId, true);
        } else if (itemId == R.id.menu_show_on_map) {
            performAction(actionMode, ListActionType.SHOW_ON_MAP, index, trackId, false);
        } else if (itemId == R.id.menu_select_all) {
            performAction(actionMode, ListActionType.SELECT_ALL, index, trackId, false);
        } else if (itemId == R.id.menu_select_none) {
            performAction(actionMode, ListActionType.SELECT_NONE, index, trackId, false);
        } else if (itemId == R.id.menu_save_item) {
            performAction(actionMode, ListActionType.CHOOSE, index, trackId, false);
        } else {
            // Do nothing
            return false;
        }
        // Returning true tells the ActionMode that the click was handled.
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater inflater = actionMode.getMenuInflater();
        // The menu comes from the resource passed to the constructor, so each screen chooses which
        // of the handled items appear.
        inflater.inflate(menuResId, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Cleared first so isActive is already false, and a new startActionMode can succeed, while
        // the listener handles DESTROY.
        this.actionMode = null;
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
        // DESTROY carries no position or id, so both are sent as 0.
        callback.onActionModeAction(ListActionType.DESTROY, 0, 0L);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Return false if nothing is done
        return false;
    }

    public void setActivity(Activity context) {
        this.activity = context;
    }

    /**
     * @param selectAllItems true you would like to select all items in list
     * @param view           selected item view
     * @param id             item position, or the value passed on as id when selecting all items
     * @param multiSelect    multiple selection/selection-only
     * @return false if action mode already active
     */
    public boolean startActionMode(boolean selectAllItems, View view, long id, boolean multiSelect) {
        // A second start while a mode is running is refused and does not change the selected row.
        if (actionMode == null) {
            this.multiSelect = multiSelect;

            // A select-all start or a null view skips highlighting, leaving selectedView unset.
            if ((view != null) && !selectAllItems) {
                view.setSelected(true);
                selectedView = view;
                // The long id is truncated to int for the position tag that onActionItemClicked
                // reads back.
                view.setTag(R.id.id_listitem_position, (int) id);
            }
            // The mode is started from the view with id_toolbar, so the activity must contain one;
            // this object receives the mode callbacks.
            actionMode = activity.findViewById(R.id.id_toolbar).startActionMode(this);
            // Example: a single pick with id 7 sends START(7, 0); a select-all start with id 42
            // sends START(0, 42).
            callback.onActionModeAction(ListActionType.START, (int) (selectAllItems ? 0 : id), (selectAllItems ? id : 0));
            return true;
        } else { // already active
            return false;
        }
    }

    /**
     * @param selectedItemCount selected item count
     * @param allItemCount      all item count
     */
    public void updateSelectionCount(int selectedItemCount, int allItemCount) {
        // Does nothing when no mode is running, in single-select mode, or without an activity.
        if (actionMode != null && multiSelect && (activity != null)) {
            actionMode.setTitle(String.format(activity.getString(R.string.str_multi_select_count), selectedItemCount));
            MenuItem selectAll = actionMode.getMenu().findItem(R.id.menu_select_all);
            MenuItem selectNone = actionMode.getMenu().findItem(R.id.menu_select_none);

            if (selectAll != null) {
                // Example: 3 of 5 checked shows only Select all, and 5 of 5 shows only Select
                // none; the two are never visible together.
                selectAll.setVisible(selectedItemCount < allItemCount);
            }
            if (selectNone != null) {
                selectNone.setVisible(selectedItemCount == allItemCount);
            }
        }
    }
}
