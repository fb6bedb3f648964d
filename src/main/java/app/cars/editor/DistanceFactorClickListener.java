package app.cars.editor;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.cars.DistanceFactorDialog;

import app.databinding.DialogDistanceFactorBinding;
import app.format.FormatUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Buttons of the distance factor dialog: 0 calculates the factor from the vehicle's and the GPS
 * distance of the same drive, 1 lowers and 2 raises the new factor by one step. The new factor is
 * always kept within the dialog's bounds and shown with four decimals.
 */
public final class DistanceFactorClickListener implements View.OnClickListener {

    // One step of the reduce and increase buttons.
    public static final double STEP = 0.001d;

    public final DistanceFactorDialog dialog;
    public final int action;

    public DistanceFactorClickListener(DistanceFactorDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        DialogDistanceFactorBinding binding = dialog.binding;
        Intrinsics.checkNotNull(binding);
        double factor;
        switch (action) {
            case 0: {
                double vehicleDistance = FormatUtils.parseDouble(binding.vehicleDistanceInput.getText().toString());
                double gpsDistance = FormatUtils.parseDouble(binding.gpsDistanceInput.getText().toString());
                // Recorded distances are multiplied by the factor, so the factor that turns the
                // GPS distance into the vehicle's is their ratio. Without both distances nothing
                // changes.
                if (vehicleDistance <= 0.0d || gpsDistance <= 0.0d) {
                    return;
                }
                factor = vehicleDistance / gpsDistance;
                break;
            }
            case 1:
                factor = FormatUtils.parseDouble(binding.newFactorInput.getText().toString()) - STEP;
                break;
            default:
                factor = FormatUtils.parseDouble(binding.newFactorInput.getText().toString()) + STEP;
                break;
        }
        binding.newFactorInput.setText(DistanceFactorDialog.formatFactor(
                DistanceFactorDialog.access$validateNewFactor(dialog, factor, true)));
    }
}
