package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

public final class LogsChildLongClickListener implements AdapterView.OnItemLongClickListener {
    public LogsChildLongClickListener(BaseLogsFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseLogsFragment fragment;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Decipher exactly what was pressed on the list
        long packedPosition = ((ExpandableListView) parent).getExpandableListPosition(position);
        int positionType = ExpandableListView.getPackedPositionType(packedPosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

        // If the user selected a child of a group then we will use the exact child object
        if (positionType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            BaseLogsFragment logsFragment = this.fragment;
            logsFragment.onChildLongClick(logsFragment.expandableAdapter.getChild(groupPosition, childPosition), view, packedPosition);
            return true;
        }

        // Otherwise the group long click is ignored
        return false;
    }
}
