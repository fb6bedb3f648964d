/*
 * Applies a single chosen entity to the trips filter dialog's filter. Kind 0 casts the item to a
 * car, 1 to a trip template set as the reason, and any other value to an address. The item's
 * runtime type must match the kind, or the cast throws.
 */
package app.trip.ui;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.trips.TripsFilterDialog;

import app.data.Car;
import app.data.Entity;
import app.data.TripFilter;
import app.data.TripTemplate;
import app.observable2.SingleObserver;

public final class FilterSelectionListener implements SingleObserver {

	public final int kind;
	public final TripsFilterDialog dialog;

	public FilterSelectionListener(TripsFilterDialog dialog, int kind) {
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override
	public void onNotify(Entity item, String tag) {
		switch (kind) {
			case 0: {
				Car car = (Car) item;
				((TripFilter) dialog.filterHolder).setCar(car);
				break;
			}
			case 1: {
				TripTemplate reason = (TripTemplate) item;
				TripsFilterDialog dialog = this.dialog;
				// A reason notification tagged single_selector is ignored and leaves the filter
				// unchanged; a null tag always applies the reason.
				if (tag != null) {
					dialog.getClass();
					if (tag.equals("single_selector")) return;
				}
				((TripFilter) dialog.filterHolder).setReason(reason);
				break;
			}
			default: {
				Address address = (Address) item;
				((TripFilter) dialog.filterHolder).setAddress(address);
			}
		}
	}
}
