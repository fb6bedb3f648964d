/*
 * Feeds notes and child-dialog results back into the trip form by writing them into the fragment's
 * arguments, then marking the form dirty and refreshing the fields. Kind 1 fragment results carry
 * either an odometer reading or the decimal flag. Other kinds carry address extras that become the
 * start address.
 */
package app.trip.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import ee.dalnorix.drararex.presentation.view.trips.TripFragment;

import app.mapping.NotesSubmitListener;

public final class TripFragmentResultListener implements NotesSubmitListener, FragmentResultListener {

	public final int kind;
	public final TripFragment fragment;

	public TripFragmentResultListener(TripFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void onNotesSubmit(String notes) {
		TripFragment fragment = this.fragment;
		fragment.requireArguments().putString("trip_notes", notes);
		fragment.setFormDirty();
		fragment.updateFields();
	}

	@Override
	public void onFragmentResult(String requestKey, Bundle data) {
		switch (kind) {
			case 1: {
				TripFragment fragment = this.fragment;
				final Bundle args = fragment.requireArguments();

				// An odometer result replaces the start reading and resets the end reading to 0.0,
				// and it takes precedence when both keys are present.
				if (data.containsKey("key_result_odometer")) {
					args.putDouble("odometer_start", data.getDouble("key_result_odometer"));
					args.putDouble("odometer_end", 0.0);
					fragment.updateFields();
					fragment.setFormDirty();
				} else if (data.containsKey("key_use_decimal")) {
					// A decimal-flag-only result updates the argument without refreshing fields or
					// marking the form dirty.
					args.putBoolean("use_decimal", data.getBoolean("key_use_decimal"));
				}
				break;
			}
			default: {
				TripFragment fragment = this.fragment;
				fragment.updateStartAddress(fragment.mapAddressFromResultDataExtras(data));
				fragment.updateFields();
				fragment.setFormDirty();
				break;
			}
		}
	}
}
