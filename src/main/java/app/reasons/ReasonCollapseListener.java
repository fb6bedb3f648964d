/*
 * Resets the reasons search when its menu item collapses: the adapter filter is set to empty, the
 * list is rebuilt, the empty view is shown or hidden by the new count, and the search view returns
 * to its icon.
 */
package app.reasons;

import android.view.MenuItem;

import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;

public final class ReasonCollapseListener
		implements MenuItem.OnActionExpandListener
{
	public final ReasonsFragment fragment;

	public ReasonCollapseListener( ReasonsFragment fragment ){
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemActionCollapse( MenuItem item ){
		ReasonsAdapter adapter = ( ReasonsAdapter )fragment.adapter;
		String query = "";

		adapter.filter = query.toLowerCase();
		adapter.applyFilter();
		fragment.showEmptyView( fragment.adapter.getCount() == 0 );
		fragment.searchView.setIconified( true );
		// Returning true lets the action view collapse.
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand( MenuItem item ){
		// Returning true lets the action view expand.
		return true;
	}

}
