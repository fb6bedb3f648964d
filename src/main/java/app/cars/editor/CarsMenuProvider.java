package app.cars.editor;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.cars.CarsListFragment;

import app.mapping.BundleMappers;

import navigation.CarsNavigation;

/**
 * Options menu of the cars list. The presenter picks the menu: the list and the selector offer
 * adding a car, the multi-selector starts the selection mode.
 */
public final class CarsMenuProvider implements MenuProvider {
    public final CarsListFragment fragment;

    public CarsMenuProvider(CarsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(fragment.presenter.getOptionsMenuId(), menu);
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        CarsListFragment fragment = this.fragment;
        if (id == R.id.menu_add_item) {
            // The editor opens on the presenter's template for a new car.
            CarsNavigation.navigateToCarsEditorView(fragment.getBaseActivity(), BundleMappers.mapCar(fragment.presenter.getNewCar()));
            return true;
        }
        if (id == R.id.menu_select_multiple) {
            // The last argument is true when the list is in multiple choice mode (2).
            fragment.actionMode.startActionMode(false, null, 0L, fragment.getChoiceMode() == 2);
            return true;
        }
        return fragment.baseOnMenuItemSelected(menuItem);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }
}
