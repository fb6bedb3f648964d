/*
 * Click handler for the two buttons in a reasons row, chosen by the action passed in. Action 0
 * forwards the row position to the adapter's menu listener; any other action looks up the
 * TripTemplate at that position and shows a confirmation dialog before removing it. Both read the
 * row position from the clicked view's tag, which ReasonsAdapter.getView sets.
 */
package app.reasons;

import android.view.View;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;

import app.data.TripTemplate;
import app.velmetro.DialogClickListener;
import app.mapping.DialogHelper;

public final class ReasonItemClickListener
		implements View.OnClickListener
{
	public final int action;
	public final ReasonsAdapter adapter;

	public ReasonItemClickListener( ReasonsAdapter reasonsAdapter, int i ){
		this.action = i;
		this.adapter = reasonsAdapter;
	}

	@Override
	public final void onClick( View v ){
		// The adapter creates this listener with 0 for the options button and 1 for the remove
		// button.
		switch( action ){
			case 0:
			{
				ReasonsAdapter reasonsAdapter = adapter;
				// The position tag is refreshed on every bind, so it matches the row as currently
				// shown after a view is reused.
				int position = ( ( Integer )v.getTag( R.id.id_listitem_position ) ).intValue();
				reasonsAdapter.menuListener.onMenuClick( v, position );
				return;
			}
			default:
			{
				ReasonsAdapter reasonsAdapter = adapter;
				int position = ( ( Integer )v.getTag( R.id.id_listitem_position ) ).intValue();
				ReasonsFragment fragment = ( ReasonsFragment )reasonsAdapter.owner.target;
				TripTemplate template = ( TripTemplate )fragment.adapter.getItem( position );
				if( template != null ){
					// The dialog result goes to a DialogClickListener built with code 3, the
					// fragment and the template to remove.
					DialogClickListener listener = new DialogClickListener( 3, fragment, template );
					String title = fragment.getString( R.string.str_title_reason_remove_template );
					String message = fragment.getString( R.string.str_reason_remove_template_desc );
					String positive = fragment.getString( R.string.ok );
					String negative = fragment.getString( R.string.cancel );
					// Passes the activity, texts and listener; the two boolean flags are passed as
					// given.
					DialogHelper.createMessageDialog( fragment.requireActivity(), title, message, listener,
							true, false, positive, negative
					);
				}
				return;
			}
		}
	}
}
