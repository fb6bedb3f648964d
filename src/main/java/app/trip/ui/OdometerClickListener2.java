/*
 * Click handler for the odometer dialog whose behaviour is chosen by mode. Mode 0 switches between
 * the odometer and distance modes and focuses the first picker. Any other mode loads settings
 * asynchronously and hands the inverted decimal flag to OdometerResultCallback kind 0.
 */
package app.trip.ui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;

public final class OdometerClickListener2 implements View.OnClickListener {

	public final int mode;
	public final OdometerDialog dialog;

	public OdometerClickListener2(OdometerDialog dialog, int mode) {
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
			case 0: {
				dialog.getTypeRenderer().toggle(dialog, dialog.typeRenderers);
				dialog.focusFirstPicker();
				break;
			}
			default: {
				OdometerDialog dialog = this.dialog;
				// Defaults to false when the argument is absent, so the first toggle enables
				// decimals.
				boolean current = dialog.requireArguments().getBoolean("key_use_decimal", false);
				final boolean newValue = !current;
				dialog.settingsLoader.executeAsync(dialog.getActivity(), new OdometerResultCallback(newValue, 0, dialog));
				break;
			}
		}
	}
}
