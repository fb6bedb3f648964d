/*
 * Adds the add-item menu to the logs pager screen. When that item is tapped, it opens an editor
 * for whichever log page is showing, using the fragment's pager to decide.
 */
package app.ui.logs;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.logpager.LogPagerFragment;

import navigation.CarsNavigation;

public final class LogPagerMenuListener implements MenuProvider {

    public final LogPagerFragment fragment;

    public LogPagerMenuListener(LogPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_add_item,menu);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The add action depends on the visible page: 0 opens the trips editor and 1 opens the
        // velmetro editor.
        if (itemId == R.id.menu_add_item) {
            if (this.fragment.viewPager.getCurrentItem() == 0) {
                // The hosting activity is cast to BaseActivity, so the fragment must be attached
                // to one; the empty Bundle passes no arguments.
                CarsNavigation.navigateToTripsEditor((BaseActivity) this.fragment.getActivity(),new Bundle());
                return true;
            } else if (this.fragment.viewPager.getCurrentItem() == 1) {
                CarsNavigation.navigateToVelmetroEditorView((BaseActivity) this.fragment.getActivity(),new Bundle());
                return true;
            }
        }
        // Other menu items, or a page index other than 0 or 1, return false so the event is left
        // to other menu providers.
        return false;
    }
}
