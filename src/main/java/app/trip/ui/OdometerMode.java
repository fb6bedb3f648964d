/*
 * Contract for one odometer dialog display mode: draw it, store the picker values, and switch to
 * another mode.
 */
package app.trip.ui;

import android.util.SparseArray;

import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;

public interface OdometerMode {
	void render(OdometerDialog dialog);
	void saveValue(OdometerDialog dialog);
	void toggle(OdometerDialog dialog, SparseArray<OdometerMode> modes);
}
