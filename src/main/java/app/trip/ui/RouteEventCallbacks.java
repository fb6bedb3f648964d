/*
 * Timeline callbacks for the trip route screen. An event click moves the fragment's map camera to
 * the event's coordinates. A split click looks up the address for the chosen index through the
 * view model and takes the matching route event. It then asks for confirmation before splitting,
 * and InputClickListener handles the positive answer.
 */
package app.trip.ui;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

import app.data.RouteSummary;
import app.expense.ui.InputClickListener;
import app.mapping.DialogHelper;

public final class RouteEventCallbacks implements TimelineListener {

	public final TripRouteFragment fragment;

	public RouteEventCallbacks(TripRouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEventClick(RecordEvent event) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
		double latitude = event.getLatitude();
		double longitude = event.getLongitude();
		fragment.moveCamera(latitude, longitude);
	}

	@Override
	public void onSplitClick(int index) {
		TripRouteFragment fragment = this.fragment;
		TripRouteViewModel viewModel = fragment.viewModel;
		Address address;
		if (viewModel != null) {
			address = viewModel.findAddressByIndex(index);
		} else {
			// An uninitialized viewModel throws here, so the null assignment after it is never
			// reached.
			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			address = null;
		}
		RouteSummary route = fragment.route;
		// The route must be loaded before a split is offered; a null route throws.
		kotlin.jvm.internal.Intrinsics.checkNotNull(route);
		RecordEvent event = route.getEvent(index);
		String address1 = address.getNameIfExists();
		// Fall back to coordinates when the address has no name
		if (address1.length() == 0) {
			// For example, an unnamed address at event 1.5, 2.25 is shown as "1.5, 2.25".
			address1 = event.getLatitude() + ", " + event.getLongitude();
		}
		InputClickListener onPositive = new InputClickListener(fragment, address, index);
		DialogHelper.createConfirmItemDialog(fragment.getActivity(), fragment.getString(R.string.str_title_trips_split), fragment.getString(R.string.str_trip_split_confirm), address1, onPositive, fragment.getString(R.string.yes));
	}
}
