/*
 * Supplies a fixed two-page pager, DashboardTripTtc at position 0 and DashboardFuelTtc at position
 * 1, with stable ids 200 and 201. Any other position makes both createFragment and getItemId throw
 * IllegalStateException.
 */
package app.chart;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import text.TextFormat;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFuelTtc;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardTripTtc;

public final class DashboardPagerAdapter extends FragmentStateAdapter {
    public final FragmentManager fragmentManager;

    public DashboardPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
        this.fragmentManager = fm;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Must accept exactly the ids that getItemId returns, because FragmentStateAdapter uses it
        // to decide whether a saved or existing fragment still belongs to the adapter.
        return itemId == 200 || itemId == 201;
    }

    @Override
    public Fragment createFragment(int pos) {
        if (pos == 0) return DashboardTripTtc.newInstance();
        if (pos == 1) return DashboardFuelTtc.newInstance();
        throw new IllegalStateException(TextFormat.joinNumber(pos, "No fragment at position: "));
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        if (position == 0) return 200;
        if (position == 1) return 201;
        throw new IllegalStateException(TextFormat.joinNumber(position, "No fragment at position: "));
    }
}
