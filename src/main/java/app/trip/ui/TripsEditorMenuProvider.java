/*
 * Supplies the trip editor's options menu. onCreateMenu inflates the menu, hands the save, delete,
 * route and delete-route items to the fragment, and lets it update them. onMenuItemSelected saves
 * the trip, asks through confirm dialogs to delete it or its route, or opens the route view with
 * the stored route arrays and events. Unknown items fall through to the fragment's base handler.
 */
package app.trip.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

import app.data.CompressedRoute;
import app.data.Trip;
import app.velmetro.DialogClickListener;
import app.mapping.BundleMappers;
import app.mapping.DialogHelper;
import app.presenter.TripsEditorPresenter;

import java.util.ArrayList;

public final class TripsEditorMenuProvider implements androidx.core.view.MenuProvider {

	public final TripsEditorFragment fragment;

	public TripsEditorMenuProvider(TripsEditorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.menu_trips_editor, menu);

		fragment.saveMenuItem = menu.findItem(R.id.menu_save_item);
		fragment.deleteMenuItem = menu.findItem(R.id.menu_delete_item);
		fragment.routeDetailsMenuItem = menu.findItem(R.id.menu_route_item);
		fragment.routeLookupMenuItem = menu.findItem(R.id.menu_delete_route_item);
		// Runs after all four item fields are assigned, so updateMenuItems sees every item the
		// menu defines.
		fragment.updateMenuItems();
    }

	@Override
	public final void onMenuClosed(@NonNull Menu menu) {
		androidx.core.view.MenuProvider.super.onMenuClosed(menu);
	}

	@Override
	public boolean onMenuItemSelected(@NonNull MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.menu_save_item) {
			fragment.saveTrip();
			return true;
		} else if (id == R.id.menu_delete_item) {
			final Trip trip = BundleMappers.mapTrip(fragment.requireArguments());
			final long selectedId = trip.getId();

			// Trips that were never stored have nothing to delete
			if (selectedId <= 0) {
				return true;
			}

			// The positive action is a DialogClickListener of kind 7 that carries the fragment and
			// the mapped trip.
			final DialogClickListener onPositive = new DialogClickListener(7, fragment, trip);
			final String title = fragment.getString(R.string.str_title_dialog_delete);
			final String message = fragment.getString(R.string.str_trip_delete_warning);
			// The reason name is shown as the item being deleted.
			final String itemName = fragment.requireArguments().getString("reason_name");
			final String actionName = fragment.getString(R.string.delete);

			DialogHelper.createConfirmItemDialog(fragment.getBaseActivity(), title, message, itemName, onPositive, actionName);
			return true;
		} else if (id == R.id.menu_route_item) {
			final Bundle args = fragment.requireArguments();
			final Trip trip = BundleMappers.mapTrip(args);
			// The four route byte arrays are passed on unchanged; any of them is null when its
			// argument is missing.
			final CompressedRoute routes = new CompressedRoute(
					args.getByteArray("trip_route"),
					args.getByteArray("trip_route_time_shifts"),
					args.getByteArray("trip_route_speeds"),
					args.getByteArray("trip_route_elevations")
			);
			final ArrayList routeEvents = args.getParcelableArrayList("trip_route_events");

			final TripsEditorPresenter presenter = (TripsEditorPresenter) fragment.presenter;
			presenter.navigateToRouteView(trip, routes, routeEvents);
			return true;
		} else if (id == R.id.menu_delete_route_item) {
			final Bundle args = fragment.requireArguments();
			// Ids are read as ints here, unlike the long id used for trip deletion.
			final int selectedId = args.getInt("trip_id");
			final int selectedRouteId = args.getInt("trip_route_id");

			final DeleteRouteDialogListener onPositive = new DeleteRouteDialogListener(fragment, selectedRouteId, selectedId);
			final String title = fragment.getString(R.string.str_title_dialog_delete_route);
			final String message = fragment.getString(R.string.str_trip_delete_route_warning);
			final String actionName = fragment.getString(R.string.delete);

			// No item name is shown for route deletion.
			DialogHelper.createConfirmItemDialog(fragment.getBaseActivity(), title, message, "", onPositive, actionName);
			return true;
		}

		// Items not matched above go to the fragment's base handler, and its return value is
		// passed through.
		return fragment.baseOnMenuItemSelected(item);
	}

	@Override
	public final void onPrepareMenu(@NonNull Menu menu) {
		androidx.core.view.MenuProvider.super.onPrepareMenu(menu);
	}
}
