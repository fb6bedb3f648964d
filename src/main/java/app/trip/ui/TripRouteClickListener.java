/*
 * Click handler for the trip route screen. Kind 0 opens the graph bottom sheet for the loaded
 * route and ignores clicks before a route is set; any other kind opens the timeline sheet.
 */
package app.trip.ui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

import app.data.RouteSummary;

public final class TripRouteClickListener implements View.OnClickListener {

	public final int kind;
	public final TripRouteFragment fragment;

	public TripRouteClickListener(TripRouteFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0: {
				RouteSummary summary = fragment.route;
				if (summary != null) {
					fragment.showGraphBottomSheet(summary, new RouteResultConsumer(1));
				}
				break;
			}
			default: {
				TripRouteFragmentFactory companion = TripRouteFragment.Companion;
				fragment.openTimelineSheet();
				break;
			}
		}
	}
}
