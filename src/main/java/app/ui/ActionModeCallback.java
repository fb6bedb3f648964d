/*
 * Turns an action-mode command on the grouped logs list into a call on BaseLogsFragment, resolving
 * the packed list position into the entity it points at.
 */
package app.ui;

import android.widget.ExpandableListView;

import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

public final class ActionModeCallback implements ActionModeListener {
    public ActionModeCallback(BaseLogsFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseLogsFragment fragment;

    @Override
    public void onActionModeAction(ListActionType action, int position, long packedPosition) {
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
        BaseLogsFragment logsFragment = this.fragment;
        // A negative child index means the position is a group row, not an entity. Then only
        // DESTROY, SHOW_ON_MAP and DELETE are still forwarded, with a null entity, and other
        // actions are dropped.
        if (childPosition >= 0) {
            GroupedEntityAdapter adapter = logsFragment.expandableAdapter;
            logsFragment.onActionModeActionClick(action, adapter.getChild(groupPosition, childPosition));
        } else if (action == ListActionType.DESTROY || action == ListActionType.SHOW_ON_MAP || action == ListActionType.DELETE) {
            logsFragment.onActionModeActionClick(action, null);
        }

    }
}
