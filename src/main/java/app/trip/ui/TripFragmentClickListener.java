/*
 * Click handler that asks the trip fragment to adjust its odometer: kind 0 passes false and every
 * other kind passes true.
 */
package app.trip.ui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.trips.TripFragment;

public final class TripFragmentClickListener implements View.OnClickListener {

	public final int kind;
	public final TripFragment fragment;

	public TripFragmentClickListener(TripFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0: {
				fragment.adjustOdometer(false);
				break;
			}
			default: {
				fragment.adjustOdometer(true);
			}
		}
	}
}
