/*
 * Starts multi-select action mode when a row of a BaseListFragment list is long-pressed, then
 * syncs that row's checked state and the selection counter.
 */
package app.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import ee.dalnorix.drararex.presentation.view.BaseListFragment;

public final class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final BaseListFragment fragment;

    public ListItemLongClickListener(final BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        BaseListFragment listFragment = this.fragment;
        // Outside multiple choice mode the long press is not consumed, so the list's default
        // handling applies.
        if (listFragment.getChoiceMode() != AbsListView.CHOICE_MODE_MULTIPLE) {
            return false;
        } else {
            boolean started = listFragment.actionMode.startActionMode(false, view, i, listFragment.getChoiceMode() == AbsListView.CHOICE_MODE_MULTIPLE);
            // The row is checked only if action mode actually started, and the counter is read
            // back from the ListView after that change.
            listFragment.listView.setItemChecked(i, started);
            listFragment.actionMode.updateSelectionCount(listFragment.listView.getCheckedItemCount(), listFragment.listView.getCount());
            return started;
        }
    }
}
