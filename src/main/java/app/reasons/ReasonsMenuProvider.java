/*
 * Builds the reasons screen's options menu and handles its items for a ReasonsFragment.
 * onCreateMenu inflates the menu whose id the fragment's presenter supplies, stores the search
 * view on the fragment and attaches the fragment's query and expand listeners to it.
 * onMenuItemSelected opens the add-reason dialog, starts multi-select action mode, or passes any
 * other item to the fragment's base handler.
 */
package app.reasons;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonDialog;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;

import app.presenter.ReasonsPresenter;

public final class ReasonsMenuProvider implements MenuProvider {
	public final ReasonsFragment reasonsFragment;

	public ReasonsMenuProvider(ReasonsFragment reasonsFragment) {
		this.reasonsFragment = reasonsFragment;
	}

	@Override
	public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
		ReasonsFragment reasonsFragment = this.reasonsFragment;
		menuInflater.inflate(((ReasonsPresenter) reasonsFragment.presenter).getOptionsMenuId(), menu);

		MenuItem menuItem = menu.findItem(R.id.menu_search);
		if (menuItem != null) {
			SearchView searchView = (SearchView) menuItem.getActionView();
			// Stored on the fragment, even when null, so other code such as the collapse listener
			// can reach the search view.
			reasonsFragment.searchView = searchView;
			if (searchView != null) {
				searchView.setOnQueryTextListener(reasonsFragment.longClickHandler);
				// 10 combines SHOW_AS_ACTION_IF_ROOM (2) and SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
				// (8), so the search item shows in the bar when there is room and collapses into
				// its icon.
				menuItem.setShowAsAction(10);
				menuItem.setOnActionExpandListener(reasonsFragment.actionHandler);
			}
		}
	}

	@Override
	public final void onMenuClosed(Menu menu) {
		MenuProvider.super.onMenuClosed(menu);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		ReasonsFragment reasonsFragment = this.reasonsFragment;
		if (id == R.id.menu_add_item) {
			// New reason dialog: add title, empty name, -1 and 0 for the remaining arguments; the
			// fragment receives its result.
			ReasonDialog newInstance = ReasonDialog.newInstance(reasonsFragment.requireActivity()
					.getString(R.string.str_title_reason_add), "", -1, 0);
			newInstance.setListener(reasonsFragment);
			BaseActivity.showDialogFragment(reasonsFragment, newInstance, "reason_dialog_fragment");
			return true;
		}
		if (id == R.id.menu_select_multiple) {
			// The last argument is true when the fragment's choice mode is 2.
			reasonsFragment.actionMode.startActionMode(false, null, 0L, reasonsFragment
					.getChoiceMode() == 2);
			return true;
		}
		// Items not handled here are passed to the fragment's own handler, whose return value is
		// used.
		return reasonsFragment.baseOnMenuItemSelected(menuItem);
	}

	@Override
	public final void onPrepareMenu(Menu menu) {
		MenuProvider.super.onPrepareMenu(menu);
	}
}
