/*
 * Pager callback that retitles the screen on each page selection, using the titles array kept by
 * DashboardPagerController. Page 0 sets its title through the dashboard fragment when that
 * fragment can be found; any other case sets the host activity title. The scroll callbacks are
 * left empty.
 */
package app.chart;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.viewpager2.widget.ViewPager2;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;

/**
 * Updates the title when the selected page of the dashboard pager changes.
 */
@SuppressWarnings("ALL")
public final class DashboardPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final DashboardPagerController controller;
 
    public DashboardPageChangeCallback(@NonNull DashboardPagerController controller) {
        super();
        this.controller = controller;

    }

    /**
     * The dashboard page sets its own title; otherwise the activity title is set.
     */
    @Override
    public void onPageSelected(int position) {

        // This lookup also sets the dashboard's listener again, so every selection refreshes that
        // link as a side effect.
        DashboardFragment dashboard = controller.getDashboardFragment(); 

        // Position 0 falls back to the activity title when the dashboard fragment has not been
        // created or restored yet, so the title is still updated.
        if (position == 0 && dashboard != null) {
            dashboard.setTitle(controller.titles[position]);
        } else {
            controller.mainFragment.getActivity().setTitle(controller.titles[position]);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {  
    }

    @Override
    public void onPageScrolled(
        int position,
        @FloatRange(from = 0.0, to = 1.0)
        float positionOffset,
        @Px
        int positionOffsetPixels) {
    }
}
