/*
 * Deferred task for a logs fragment whose work depends on the action code. Code 0 sets the
 * adapter's expansion period from the stored grouping, and any other code reloads the list with
 * the current grouping and filter.
 */
package app.ui;

import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

import app.model.PeriodUnit;
import app.presenter.BaseFilterPresenter;

public final class LogsFragmentRunnable implements Runnable {
    public LogsFragmentRunnable(BaseLogsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    public final int action;

    public final BaseLogsFragment fragment;

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                BaseLogsFragment logsFragment = this.fragment;
                PeriodUnit period = PeriodUnit.WEEK;

                // Falls back to the WEEK id when no grouping is stored. Only a stored MONTH id
                // yields MONTH; every other id, for example DAY's, maps to WEEK.
                int groupId = logsFragment.requireArguments().getInt("entities_group_by_id", period.getId());
                period = PeriodUnit.MONTH;

                if (groupId == period.getId())
                    groupId = period.getId();
                else {
                    period = PeriodUnit.WEEK;
                    groupId = period.getId();
                }

                logsFragment.expandableAdapter.expansionPeriod = PeriodUnit.get(groupId);
                break;
            }
            default: {
                BaseLogsFragment logsFragment = this.fragment;
                // The reload is skipped while the fragment's view is not added.
                if (logsFragment.isViewAdded())
                    ((BaseFilterPresenter) logsFragment.presenter).loadListData(logsFragment.getPeriodGroup(), logsFragment.getFilterArguments());
                break;
            }
        }

    }
}
