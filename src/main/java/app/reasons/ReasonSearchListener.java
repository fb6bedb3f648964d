/*
 * Drives live filtering of the reasons list from a search view: each text change lower-cases the
 * query, stores it as the adapter filter, rebuilds the list and shows the empty view when nothing
 * matches. Submitting only hides the keyboard.
 */
package app.reasons;

import androidx.appcompat.widget.SearchView;

import ee.dalnorix.drararex.presentation.view.BaseListFragment;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;

public final class ReasonSearchListener
		implements SearchView.OnQueryTextListener
{
	public final ReasonsFragment fragment;

	public ReasonSearchListener( ReasonsFragment fragment ){
		this.fragment = fragment;
	}

	@Override
	public boolean onQueryTextChange( String query ){
		BaseListFragment listFragment = fragment;
		ReasonsAdapter adapter = ( ReasonsAdapter )listFragment.adapter;
		// Lower-casing here is required because applyFilter compares lower-cased names against the
		// filter as stored.
		adapter.filter = query.toLowerCase();
		adapter.applyFilter();
		listFragment.showEmptyView( listFragment.adapter.getCount() == 0 );
		// Returning false leaves the search view's default handling in place.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit( String query ){
		fragment.getBaseActivity().hideKeyboard();
		return false;
	}
}
