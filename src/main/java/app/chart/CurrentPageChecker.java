/*
 * Reports whether the main fragment's pager is on page 0; ClickDispatcher requires this before it
 * opens the car selector.
 */
package app.chart;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

public final class CurrentPageChecker
        implements DashboardFragmentListener {
    public final MainFragment fragment;

    public CurrentPageChecker(MainFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isCurrentlyShown() {
        return this.fragment.pagerController.viewPager.getCurrentItem() == 0;
    }
}
