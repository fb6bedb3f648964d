/*
 * Builds a TripRouteFragment whose arguments are a new Bundle filled with every entry of the given
 * one. Later additions to or removals from the caller's bundle therefore do not reach the
 * fragment.
 */
package app.trip.ui;

import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

public class TripRouteFragmentFactory {
	public TripRouteFragmentFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
	}

	public final TripRouteFragment newInstance(Bundle bundle) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "args");
		TripRouteFragment fragment = new TripRouteFragment();
		Bundle args = new Bundle();
		args.putAll(bundle);
		fragment.setArguments(args);
		return fragment;
	}
}
