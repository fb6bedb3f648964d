/*
 * Creates the two pager pages for the controller: the dashboard at position 0 and the trips list
 * at position 1. Each new fragment gets its listener from the controller's MainFragment. Because
 * item ids are left at their defaults (the position), the fragments end up tagged "f0" and "f1",
 * which the controller's lookups depend on.
 */
package app.chart;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripFragment;

/**
 * Adapter for the ViewPager2 in MainFragment, holding the dashboard page and the trips page.
 */
public final class DashboardPagerAdapter2 extends FragmentStateAdapter {

    public final FragmentManager fragmentManager;
    public final DashboardPagerController controller;
    public final int itemCount;


    public DashboardPagerAdapter2(
        @NonNull FragmentManager fragmentManager,
        @NonNull Lifecycle lifecycle,
        DashboardPagerController controller) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
        this.controller = controller;

        // This count must match the two titles in the controller and the two cases in
        // createFragment; a third page would index past the titles array.
        this.itemCount = 2;  //dashboard, trips

    }

    @Override
    public Fragment createFragment(int position) {
   
        // The MainFragment is read on each call rather than cached, so pages always take the
        // controller's current host.
        MainFragment fragment = controller.mainFragment;       
        switch (position) {
            case 0:
                DashboardFragment session = DashboardFragment.newInstance("dashboard_trip_presenter");
                // Listeners set here only reach freshly created fragments; fragments restored from
                // saved state skip this method, which is why the controller sets them again on
                // lookup.
                session.setDashboardFragmentListener(fragment.currentPageChecker);
                return session;
            case 1:
                TripFragment trip = TripFragment.newInstance("trips_main_presenter2");
                trip.setTripFragmentListener(fragment.tripFormListener);
                return trip;
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

}
