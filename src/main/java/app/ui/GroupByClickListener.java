/*
 * Opens the group-by options menu for a logs fragment, creating the menu on first use. The
 * grouping stored under entities_group_by_id, or id 0 when absent, is marked as the current
 * choice.
 */
package app.ui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

import app.model.PeriodUnit;

public final class GroupByClickListener implements View.OnClickListener {
    public GroupByClickListener(BaseLogsFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseLogsFragment fragment;

    @Override
    public void onClick(View view) {
        BaseLogsFragment logsFragment = this.fragment;
        PeriodUnit currentGroup = PeriodUnit.get(logsFragment.requireArguments().getInt("entities_group_by_id", 0));
        if (logsFragment.listOptionsMenu == null) {
            logsFragment.initListOptionsMenu();
        }

        logsFragment.listOptionsMenu.setCurrentGroup(currentGroup).show();
    }
}
