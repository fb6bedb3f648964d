/*
 * Handles two filter buttons on a logs fragment, chosen by the action code given at construction.
 * Code 0 asks the presenter for the filter name-value pairs, and any other code clears the filter.
 */
package app.ui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

import app.data.FilterArgs;
import app.presenter.BaseFilterPresenter;

public final class LogsFragmentClickListener implements View.OnClickListener {
    public LogsFragmentClickListener(BaseLogsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    public final int action;

    public final BaseLogsFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((BaseFilterPresenter) this.fragment.presenter).loadFilterNameValuePairs();
                break;
            default:
                BaseLogsFragment logsFragment = this.fragment;
                FilterArgs emptyFilterArguments = logsFragment.getEmptyFilterArguments();
                // The empty filter is written into the fragment arguments before reloading, so
                // later reads of getFilterArguments see the cleared state. The reload keeps the
                // current period grouping.
                logsFragment.requireArguments().putAll(emptyFilterArguments.getFilterArgs());
                ((BaseFilterPresenter) logsFragment.presenter).loadListData(logsFragment.getPeriodGroup(), emptyFilterArguments);
                break;
        }

    }
}
