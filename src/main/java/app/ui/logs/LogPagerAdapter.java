/*
 * Supplies the two pages of the logs pager, with the trips list at position 0 and the fuellings
 * list at position 1, and gives the tab strip an icon and a tint for each page. It keeps the
 * fragment manager it was built with so the page callback can find the created pages by tag.
 */
package app.ui.logs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;
import ee.dalnorix.drararex.presentation.view.widgets.PagerSlidingTabStrip;

public final class LogPagerAdapter extends FragmentStateAdapter implements PagerSlidingTabStrip.IconTabProvider {

    public final FragmentManager fragmentManager;

    /**
     * Indexed by position in the same order as createFragment: trips first, then fuellings.
     */
    public final int[] pageIconResIds = {
        R.drawable.pager_tab_icon_trip_selector,
        R.drawable.pager_tab_icon_fuel_selector,
        R.drawable.pager_tab_icon_expense_selector,
    };

    public LogPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each position builds a new fragment. Positions outside 0 to 1 throw.
        return switch (position) {
            case 0 -> TripsListFragment.newInstance("trips_list_presenter");
            case 1 -> FuellingsListFragment.newInstance("fuellings_list_presenter");
            default -> throw new IllegalStateException("No fragment found from position: " + position);
        };
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the cases in createFragment and with the tags the page callback
        // looks up.
        return 2;
    }

    public int getPageIconResId(int position) {
        return pageIconResIds[position];
    }

    public int getColorTintResId() {
        return R.color.pager_tab_icon_color_selector;
    }
}
