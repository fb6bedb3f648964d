/*
 * Builds the dashboard pit pager's two pages, trip pit and fuel pit, and gives them fixed item
 * ids. FragmentStateAdapter uses these ids to tag and restore fragments, so getItemId and
 * containsItem must agree. Any position other than 0 or 1 throws instead of producing a page.
 */
package app.chart;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFuelPit;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardTripPit;

/**
 * Adapter for the dashboard pit pager
 */
@SuppressWarnings("ALL")
public final class PitPagerAdapter extends FragmentStateAdapter {
   public final FragmentManager fragmentManager;

   public PitPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
      super(fragmentManager, lifecycle);
      this.fragmentManager = fragmentManager;
   }

   @NonNull
   public Fragment createFragment(int position) {
      switch (position) {
         case 0:
            return DashboardTripPit.newInstance();
         case 1:
            return DashboardFuelPit.newInstance();
         default:
            throw new IllegalStateException("No fragment at position: " + position);
      }
   }

   public int getItemCount() {
      return 2;
   }

   /**
    * Ids 100 and 101 replace the default position ids, so the saved fragments are tagged "f100"
    * and "f101".
    */
   public long getItemId(int position) {
      if (position != 0) {
         if (position != 1) {
            throw new IllegalStateException("No fragment at position: " + position);
         } else {
            return 101L;
         }
      } else {
         return 100L;
      }
   }

   /**
    * Must accept exactly the ids returned above; if the two drifted apart, the adapter would treat
    * restored fragments as stale and remove them.
    */
   public boolean containsItem(long itemId) {
      return itemId == 100L || itemId == 101L;
   }
}
