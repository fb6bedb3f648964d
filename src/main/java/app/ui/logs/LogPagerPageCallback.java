/*
 * Tells both log list pages that the visible pager page changed each time a page is selected. Both
 * are notified whatever the position, so both fragments must already be in the adapter's fragment
 * manager under f0 and f1 at that point.
 */
package app.ui.logs;

import androidx.viewpager2.widget.ViewPager2;

import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;
import ee.dalnorix.drararex.presentation.view.logpager.LogPagerFragment;

public final class LogPagerPageCallback extends ViewPager2.OnPageChangeCallback {

    /**
     * The pager's host, whose adapter's fragment manager is where the pages are looked up.
     */
    public final LogPagerFragment fragment;

    public LogPagerPageCallback(LogPagerFragment fragment) {
        this.fragment = fragment;
    }

    // The adapter's fragments are looked up by their "f" + position tags
    @Override
    public void onPageSelected(int position) {
        ((BaseLogsFragment) fragment.pagerAdapter.fragmentManager.findFragmentByTag("f0")).notifyPageInPagerChanged();
        ((BaseLogsFragment) fragment.pagerAdapter.fragmentManager.findFragmentByTag("f1")).notifyPageInPagerChanged();
    }

}
