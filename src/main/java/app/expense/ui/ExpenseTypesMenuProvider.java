/*
 * Adds an add button to the expense types screen's menu. Tapping it opens an input dialog with an
 * empty text field, and an InputClickListener built with id -1 handles the dialog's buttons. Any
 * other menu item falls through to the fragment's base handler.
 */
package app.expense.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;

import app.mapping.DialogHelper;

import androidx.core.view.MenuProvider;

public final class ExpenseTypesMenuProvider implements MenuProvider {
    public final ExpenseTypesFragment fragment;

    public ExpenseTypesMenuProvider(ExpenseTypesFragment fragment) {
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
        menuInflater.inflate(R.menu.menu_add_item, menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_add_item) {
            // The dialog title comes from the activity's resources, so requireActivity throws if
            // the fragment is not attached.
            String string = fragment.requireActivity().getResources().getString(R.string.str_title_expense_type_add);
            EditText editText = new EditText(fragment.getBaseActivity());
            editText.setText("");
            // The listener gets -1 as expenseTypeId. When the dialog is confirmed, it passes that
            // id and the typed name to the presenter's insertOrUpdate.
            DialogHelper.createInputDialog(fragment.getBaseActivity(), string, editText, 16385, new InputClickListener(fragment, -1, editText));
            // Returning true tells the host the click was handled, so it is not passed on further.
            return true;
        } else {
            return fragment.baseOnMenuItemSelected(menuItem);
        }
    }
}
