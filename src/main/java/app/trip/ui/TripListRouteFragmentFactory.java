/*
 * Creates a TripListRouteFragment whose arguments are a fresh Bundle filled with the entries of
 * the given one.
 */
package app.trip.ui;

import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TripListRouteFragmentFactory {

    public TripListRouteFragmentFactory(DefaultConstructorMarker marker) {
    }

    public final TripListRouteFragment newInstance(Bundle args) {
        Intrinsics.checkNotNullParameter(args, "args");
        TripListRouteFragment fragment = new TripListRouteFragment();
        Bundle bundle = new Bundle();
        // putAll copies the mappings, so later puts or removes on the caller's Bundle do not
        // change the fragment's arguments, though the values themselves are shared.
        bundle.putAll(args);
        fragment.setArguments(bundle);
        return fragment;
    }
}
