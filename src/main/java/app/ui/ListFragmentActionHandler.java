/*
 * Routes action mode events and row menu clicks to a BaseListFragment. START switches the list to
 * the fragment's choice mode and refreshes the selection count. EDIT, DELETE and SHOW_TRIPS call
 * the fragment's handlers with the position. SELECT_ALL, SELECT_NONE and DESTROY change the list's
 * checked state, and CHOOSE collects the checked entities for the presenter. COPY, EDIT_NOTES,
 * SET_AS_TEMPLATE, SHOW_ON_MAP and SPLIT_TRIP are ignored here. All cases act directly on the
 * fragment's listView, actionMode and adapter fields.
 */
package app.ui;

import android.view.View;

import app.chart.DispatchRunnable;
import app.data.Entity;
import app.mapping.DialogHelper;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseListFragment;

import java.util.ArrayList;

/**
 * Handles action mode actions and menu clicks for a BaseListFragment.
 */
public final class ListFragmentActionHandler implements ActionModeListener, MenuClickListener {

    public final BaseListFragment fragment;

    public ListFragmentActionHandler(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    // action mode
    @Override
    public void onActionModeAction(ListActionType actionType, int position, long trackId) {
        BaseListFragment fragment = this.fragment;
        switch (actionType) {
            case START: {
                // The choice mode is applied when the mode starts, and the count then reflects
                // whatever rows are already checked.
                fragment.listView.setChoiceMode(fragment.getChoiceMode());
                fragment.actionMode.updateSelectionCount(fragment.listView.getCheckedItemCount(),
                        fragment.listView.getCount());
                break;
            }
            case EDIT: {
                fragment.onActionEdit(position);
                break;
            }
            case DELETE: {
                fragment.onActionDelete(position);
                break;
            }
            case COPY:
            case EDIT_NOTES:
            case SET_AS_TEMPLATE:
            case SHOW_ON_MAP:
            case SPLIT_TRIP:
                break;
            case SHOW_TRIPS: {
                fragment.onActionShowTrips(position);
                break;
            }
            case SELECT_ALL: {
                int itemCount = fragment.listView.getCount();
                // Each row is checked one by one, then the count is reported as all selected, so
                // Select all hides and Select none shows.
                for (int i = 0; i < itemCount; i++) {
                    fragment.listView.setItemChecked(i, true);
                }
                fragment.actionMode.updateSelectionCount(itemCount, itemCount);
                break;
            }
            case SELECT_NONE: {
                fragment.listView.clearChoices();
                // invalidateViews redraws the visible rows so the cleared checks show immediately.
                fragment.listView.invalidateViews();
                fragment.actionMode.updateSelectionCount(0, fragment.listView.getCount());
                break;
            }
            case DESTROY: {
                fragment.listView.clearChoices();
                fragment.listView.invalidateViews();
                // The follow-up work is posted to the list's message queue, so it runs after the
                // clearing and redraw above.
                fragment.listView.post(new DispatchRunnable(28, fragment));
                break;
            }
            case CHOOSE: {
                int itemCount = fragment.listView.getCount();
                // A zero original count falls back to the visible count: original 0 with 12 rows
                // gives 12, while original 40 with 12 rows gives 40, so checking all 12 shown rows
                // leaves allSelected false.
                int originalCount = fragment.getOriginalItemsCount() == 0 ? itemCount
                        : fragment.getOriginalItemsCount();
                int selectedCount = fragment.listView.getCheckedItemCount();
                boolean allSelected;

                // Below the fragment's minimum, an error dialog with that minimum is shown, and
                // nothing is passed on or closed.
                if (selectedCount >= fragment.getMinimumSelectionCount()) {
                    ArrayList<Entity> selectedItems = new ArrayList<>();
                    for (int i = 0; i < itemCount; i++) {
                        if (fragment.listView.isItemChecked(i)) {
                            // Items are collected in list order; the adapter item is cast to
                            // Entity.
                            selectedItems.add((Entity) fragment.adapter.getItem(i));
                        }
                    }

                    allSelected = (selectedCount == originalCount);

                    fragment.presenter.onMultipleItemsSelected(selectedItems, allSelected);
                    // After the selection is handed over, the screen is left through the
                    // activity's back press.
                    fragment.getBaseActivity().onBackPressed();
                    break;
                } else {
                    DialogHelper.createMessageDialog(fragment.getBaseActivity(),
                            fragment.getActivity().getString(R.string.str_title_error),
                            String.format(fragment.getActivity().getString(R.string.str_select_at_least_n), fragment.getMinimumSelectionCount()),
                            null, false, false, fragment.getActivity().getString(R.string.ok), "");
                }
            }
        }
    }

    @Override
    public void onMenuClick(View anchor, int position) {
        // Shows the fragment's popup menu anchored on the clicked view for that row.
        this.fragment.showMenuPopUp(anchor, position);
    }
}
