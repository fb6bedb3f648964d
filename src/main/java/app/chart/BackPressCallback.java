/*
 * Decides what a back press does on the main screen, in a fixed order: an open dashboard panel
 * closes first, then an open map panel, and only when neither is open does the pager position
 * count. On the first page the dashboard fragment is first returned to its initial state, and only
 * a press from that state leaves the screen; on any later page the press scrolls the pager back to
 * page 0.
 */
package app.chart;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager2.widget.ViewPager2;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import ee.dalnorix.drararex.presentation.view.widgets.PagerAnimations;
import ee.dalnorix.drararex.presentation.view.widgets.SlidingPanel;

public final class BackPressCallback extends OnBackPressedCallback {
    public final MainFragment fragment;

    public BackPressCallback(MainFragment fragment) {
        // Registered enabled, so it intercepts back presses from the moment it is added.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        MainFragment fragment = this.fragment;
        // A panel that is still animating is not closed again; the press falls through to the next
        // branch instead.
        if (fragment.dashboardPanel != null &&
            ((SlidingPanel)fragment.dashboardPanel.panel).isOpen() &&
            !((SlidingPanel)fragment.dashboardPanel.panel).isAnimating()) {

            ((SlidingPanel)fragment.dashboardPanel.panel).setOpen(false, true);
        } else if (fragment.mapPanel != null &&
            ((SlidingPanel)fragment.mapPanel.panel).isOpen() &&
            !((SlidingPanel)fragment.mapPanel.panel).isAnimating()) {

            ((SlidingPanel)fragment.mapPanel.panel).setOpen(false, true);
        } else if (fragment.pagerController.viewPager.getCurrentItem() <= 0) {
            if (fragment.pagerController.getDashboardFragment() != null && !fragment.pagerController.getDashboardFragment().isDashboardInitialState()) {
                fragment.pagerController.getDashboardFragment().toggleToInitialState();
            } else {
                // Disabled before delegating, so back events dispatched from now on pass this
                // callback by rather than being intercepted here again.
                this.setEnabled(false);
                fragment.performBack();
            }
        } else {
            // Goes back to the first page, animated when the page container is visible
            ViewPager2 viewPager = fragment.pagerController.viewPager;
            // No jump is made while a fake drag is in progress.
            if (viewPager.getCurrentItem() > 0 && !viewPager.isFakeDragging()) {
                if (fragment.pagerController.mainFragment.isVisible()) {
                    PagerAnimations.setCurrentItem(viewPager, 0, 300L, viewPager.getWidth());
                } else {
                    viewPager.setCurrentItem(0, true);
                }
            }
        }
    }
}
