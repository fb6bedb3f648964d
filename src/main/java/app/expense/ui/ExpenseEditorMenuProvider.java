/*
 * Gives the expense editor an options menu with save and delete items and sends their selection
 * back to the editor fragment. On creation it stores both found items on the fragment and calls
 * updateMenuItems, and each item click goes to the fragment's baseOnMenuItemSelected.
 */
package app.expense.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;

import androidx.core.view.MenuProvider;

public final class ExpenseEditorMenuProvider implements MenuProvider {
    public final ExpensesEditorFragment fragment;

    public ExpenseEditorMenuProvider(ExpensesEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_save_delete_item, menu);
        // findItem returns null when the inflated menu has no item with that id, and in that case
        // the fragment field holds null.
        fragment.saveMenuItem = menu.findItem(R.id.menu_save_item);
        fragment.deleteMenuItem = menu.findItem(R.id.menu_delete_item);
        // Called after both fields are assigned, so it sees the items of the menu just inflated.
        fragment.updateMenuItems();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // The boolean from the fragment's handler tells the host whether the click was consumed.
        return fragment.baseOnMenuItemSelected(menuItem);
    }
}
