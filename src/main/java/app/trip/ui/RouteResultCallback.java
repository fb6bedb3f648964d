/*
 * Handles resource responses for route fragments, with behaviour picked by kind. Kind 0 passes a
 * successfully loaded file to a Consumer callback, but only while the TripRouteFragment is still
 * added. Any other kind takes a successfully resolved address and fills the fragment's address
 * bottom sheet with it, using the position of the Marker held as callback. Failed responses and
 * null data do nothing in both branches.
 */
package app.trip.ui;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapBottomSheetFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

import java.io.File;

import app.resource.Resource;
import app.resource.ResponseStatus;

public final class RouteResultCallback implements androidx.core.util.Consumer {

	public final int kind;
	public final BaseRouteFragment fragment;
	public final Object callback;

	public RouteResultCallback(BaseRouteFragment fragment, Object callback, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public void accept(Object response) {
		switch (kind) {
			case 0: {
				Resource r = (Resource) response;
				TripRouteFragmentFactory companion = TripRouteFragment.Companion;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "response");
				// Requires the fragment to be a TripRouteFragment; the isAdded check drops results
				// that arrive after it has detached.
				if (r.getStatus() == ResponseStatus.SUCCESS && ((TripRouteFragment) fragment).isAdded()) {
					File data = (File) r.get();
					if (data != null) {
						((androidx.core.util.Consumer) callback).accept(data);
					}
				}
				break;
			}
			default: {
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Resource) response, "response");
				if (((Resource)response).getStatus() == ResponseStatus.SUCCESS) {
					Address address = (Address) ((Resource)response).get();
					if (address != null) {
						// In this branch the callback must be a com.google.android.gms.maps.model.Marker; in kind 0 it must be a
						// androidx.core.util.Consumer.
						LatLng position = ((com.google.android.gms.maps.model.Marker) callback).getPosition();
						kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(position, "getPosition(...)");
						AddressMapBottomSheetFragment sheet = fragment.addressBottomSheet;
						// When the bottom sheet is absent, the address is discarded.
						if (sheet != null) {
							sheet.updateFields(address, position);
						}
					}
				}
			}
		}
	}
}
