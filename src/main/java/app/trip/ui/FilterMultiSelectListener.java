/*
 * Applies a multi-item selection result to the filter held by a trips filter dialog. The kind
 * fixed at construction picks the list: 0 updates cars, 1 updates reasons, and any other value
 * updates addresses. In every branch clearSelection takes precedence over itemIds, so a cleared
 * selection empties that list whatever ids arrive.
 */
package app.trip.ui;

import ee.dalnorix.drararex.presentation.view.trips.TripsFilterDialog;

import java.util.List;

import app.data.TripFilter;
import app.observable2.MultiItemObserver;

public final class FilterMultiSelectListener implements MultiItemObserver {

	/**
	 * Picks the filter list that onNotify updates; it is not checked against any range.
	 */
	public final int kind;
	public final TripsFilterDialog dialog;

	public FilterMultiSelectListener(TripsFilterDialog dialog, int kind) {
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override
	public void onNotify(List itemIds, boolean clearSelection) {
		switch (kind) {
			case 0: {
				TripsFilterDialog dialog = this.dialog;
				if (clearSelection) {
					((TripFilter) dialog.filterHolder).clearCars();
				} else {
					((TripFilter) dialog.filterHolder).setCars(itemIds);
				}
				break;
			}
			case 1: {
				TripsFilterDialog dialog = this.dialog;
				if (clearSelection) {
					((TripFilter) dialog.filterHolder).clearReasons();
				} else {
					((TripFilter) dialog.filterHolder).setReasons(itemIds);
				}
				break;
			}
			default: {
				TripsFilterDialog dialog = this.dialog;
				if (clearSelection) {
					((TripFilter) dialog.filterHolder).clearAddresses();
				} else {
					((TripFilter) dialog.filterHolder).setAddresses(itemIds);
				}
				break;
			}
		}
	}
}
