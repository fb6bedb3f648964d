/*
 * Shows and edits the absolute odometer reading in the odometer dialog, the counterpart of the
 * distance mode. render records mode 0, shows the title argument and both pickers, and loads
 * key_odometer. saveValue stores the picker value and moves key_distance by the same change.
 * toggle saves, then switches to the mode registered under 1 unless the distance is too large.
 */
package app.trip.ui;

import android.os.BaseBundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;
import ee.dalnorix.drararex.presentation.view.widgets.NumberPicker;

import app.chart.PanelLayoutHolder;

public final class OdometerValueMode implements OdometerMode {

  @Override
  public void render(OdometerDialog dialog) {
    final BaseBundle args = dialog.requireArguments();
    // 0 marks the odometer mode
    args.putInt("key_type", 0);

    final PanelLayoutHolder views = dialog.viewHolder;
    ((TextView) views.topSpacer).setText(args.getString("title"));
    ((TextView) views.marginView).setText(dialog.getString(R.string.str_odometer_dialog_switch_distance));
    ((NumberPicker[]) views.panel)[0].setVisibility(View.VISIBLE);
    ((NumberPicker[]) views.panel)[1].setVisibility(View.VISIBLE);
    dialog.setOdometerValue(args.getDouble("key_odometer"));
  }

  @Override
  public void saveValue(OdometerDialog dialog) {
    final BaseBundle args = dialog.requireArguments();
    final double odometer = dialog.readOdometerValue();
    // Taken before key_odometer is overwritten below.
    final double diff = odometer - args.getDouble("key_odometer");

    args.putDouble("key_odometer", odometer);

    final BaseBundle bundle = dialog.requireArguments();
    double distance = bundle.getDouble("key_distance") + diff;
    // Distance is clamped at zero: a stored 5.0 with the odometer lowered by 8.0 gives -3.0, which
    // is saved as 0.0.
    bundle.putDouble("key_distance", distance < 0.0 ? 0.0 : distance);
  }

  @Override
  public void toggle(OdometerDialog dialog, SparseArray<OdometerMode> renderers) {
    saveValue(dialog);

    final double distance = dialog.requireArguments().getDouble("key_distance");

    // The distance mode only accepts values below this limit
    if (distance < 10000.0) {
      renderers.get(1).render(dialog);
    } else {
      // The dialog stays in odometer mode, although the values were already saved above.
      final Toast toast =
          Toast.makeText(
              dialog.getContext(),
              dialog.getString(R.string.str_odometer_dialog_distance_over_limit),
              Toast.LENGTH_SHORT);
      toast.show();
    }
  }
}
