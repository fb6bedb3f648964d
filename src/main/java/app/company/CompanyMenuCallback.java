/*
 * Supplies the options menu for the company list screen by inflating menu_add_item. When the add
 * item is chosen, it opens a CompanyDialog with the add title and makes the fragment its listener.
 * Any other item goes to the fragment's baseOnMenuItemSelected, and its result is returned. The
 * close and prepare hooks only call the interface defaults.
 */
package app.company;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyDialog;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;

import androidx.core.view.MenuProvider;

public final class CompanyMenuCallback implements MenuProvider {

    public final CompanyFragment fragment;

    public CompanyMenuCallback(CompanyFragment companyFragment) {
        this.fragment = companyFragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_add_item, menu);
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Only the add item is handled here. Returning the fragment's result leaves the handling
        // of every other item to the fragment.
        if (menuItem.getItemId() != R.id.menu_add_item) {
            return this.fragment.baseOnMenuItemSelected(menuItem);
        }
        CompanyFragment fragment = this.fragment;
        Bundle bundle = new Bundle();
        bundle.putString("key_title", fragment.getActivity().getResources().getString(R.string.str_title_company_add));
        // The id -1 goes with the add title, so no existing company id is passed to the dialog.
        bundle.putInt("key_company_id", -1);
        CompanyDialog dialog = CompanyDialog.newInstance(bundle);
        // The listener is set before the dialog is shown under the tag company_dialog_fragment.
        dialog.setListener(fragment);
        BaseActivity.showDialogFragment(fragment, dialog, "company_dialog_fragment");
        return true;
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }
}
