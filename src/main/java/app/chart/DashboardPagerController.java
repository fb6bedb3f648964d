/*
 * Wires a ViewPager2 inside MainFragment to its adapter, page callback, page transformer and
 * titles, all in the constructor. The adapter creates the pages, the callback reads the titles and
 * asks this class for the dashboard fragment, and the lookup methods find the live page fragments
 * through the child FragmentManager. The host must call onDestroy to drop the callback
 * registration.
 */
package app.chart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripFragment;
import ee.dalnorix.drararex.presentation.view.widgets.DepthPageTransformer;

/**
 * Controller for the dashboard and trips pager inside MainFragment, and how its fragments interact
 */
@SuppressWarnings("ALL")
public final class DashboardPagerController {

    
    public final MainFragment mainFragment; 
    public final ViewPager2 viewPager;
    public final DashboardPagerAdapter2 adapter;
   
    public final DashboardPageChangeCallback pageChangeCallback;

    /**
     * Indexed by page position, so index 0 is the dashboard title and index 1 is the trips title;
     * the callback reads them directly.
     */
    public final String[] titles = new String[2];

    public DashboardPagerController(
        @NonNull ViewPager2 pager,
        @NonNull MainFragment mainFragment) {

        this.viewPager = pager;
        this.mainFragment = mainFragment; 
        // The callback is built before the adapter and registered before setAdapter, so the first
        // page selection reported by the pager already sets a title.
        this.pageChangeCallback = new DashboardPageChangeCallback(this);

        titles[0] = mainFragment.getString(R.string.str_dashboard_title);
        titles[1] = mainFragment.getString(R.string.str_title_trips_main);


        adapter = new DashboardPagerAdapter2(
            mainFragment.getChildFragmentManager(),
            mainFragment.getLifecycle(),
            this);

        // With only two pages, a limit of one keeps both fragments alive, so both tag lookups
        // normally succeed once the pager has laid out.
        pager.setOffscreenPageLimit(1);
        pager.registerOnPageChangeCallback(pageChangeCallback);
        pager.setPageTransformer(new DepthPageTransformer());
        pager.setAdapter(adapter);

    }
   
    /**
     * Looks up the page fragments by the tags the adapter gives them ("f" + item id)
     * and reattaches their listeners.
     */                
    @Nullable
    public DashboardFragment getDashboardFragment() {

        // Tag "f0" exists only because the adapter keeps default item ids equal to positions;
        // overriding getItemId would make this return null.
        DashboardFragment dashboardFragment = 
          (DashboardFragment) adapter.fragmentManager.findFragmentByTag("f0");

        if (dashboardFragment != null && mainFragment != null) {
            dashboardFragment.setDashboardFragmentListener(mainFragment.currentPageChecker);
        }
        
        return dashboardFragment;

    }

    @Nullable
    public TripFragment getTripFragment() {

        // Same rule as the dashboard lookup, with position 1 giving tag "f1".
        TripFragment tripFragment = 
          (TripFragment) adapter.fragmentManager.findFragmentByTag("f1");
          
        if (tripFragment != null && mainFragment != null)
          tripFragment.setTripFragmentListener(mainFragment.tripFormListener);

        return tripFragment;

    }
      
     
    /**
     * Without this the pager keeps a reference to the callback, and through it to this controller
     * and MainFragment.
     */
    public void onDestroy() {
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }
}
