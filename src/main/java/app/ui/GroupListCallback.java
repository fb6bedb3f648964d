package app.ui;

import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

import app.model.PeriodUnit;
import app.presenter.BaseFilterPresenter;
import app.trip.ui.GroupListener;

public final class GroupListCallback implements GroupListener {
    public GroupListCallback(BaseLogsFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseLogsFragment fragment;

    @Override
    public void expandList(PeriodUnit group) {
        this.fragment.expandableAdapter.expandOrCollapseGroups(group);
    }

    @Override
    public void groupList(PeriodUnit grouping) {
        BaseLogsFragment logsFragment = this.fragment;

        // Store the selected grouping in the fragment's arguments
        logsFragment.requireArguments().putInt("entities_group_by_id", grouping.getId());
        // Reload the list data with the chosen grouping
        ((BaseFilterPresenter) logsFragment.presenter).loadListData(grouping, logsFragment.getFilterArguments());

        // Choose the expansion period that matches the new grouping
        if (grouping != PeriodUnit.DAY && grouping != PeriodUnit.WEEK) {
            logsFragment.expandableAdapter.expansionPeriod = PeriodUnit.MONTH;
            return;
        }

        logsFragment.expandableAdapter.expansionPeriod = PeriodUnit.WEEK;
    }
}
