/*
 * Forwards a tap on an entity row of the grouped logs list to onChildShortClick. The entity is
 * resolved through the fragment's adapter from the group and child positions.
 */
package app.ui;

import android.view.View;
import android.widget.ExpandableListView;

import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

public final class LogsChildClickListener implements ExpandableListView.OnChildClickListener {
    public LogsChildClickListener(BaseLogsFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseLogsFragment fragment;

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        BaseLogsFragment logsFragment = this.fragment;
        logsFragment.onChildShortClick(logsFragment.expandableAdapter.getChild(groupPosition, childPosition));
        // Consumes every child click.
        return true;
    }
}
