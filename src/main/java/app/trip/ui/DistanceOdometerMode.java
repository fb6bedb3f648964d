/*
 * Shows and edits the trip distance inside the odometer dialog, keeping its working values in the
 * dialog's argument bundle. render writes mode 1 under key_type, retitles the dialog, hides the
 * first two pickers and loads key_distance. saveValue reads the pickers back and moves
 * key_odometer by the same change. toggle saves, then renders the mode registered under 0.
 */
package app.trip.ui;

import android.os.BaseBundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;
import ee.dalnorix.drararex.presentation.view.widgets.NumberPicker;

import app.chart.PanelLayoutHolder;
import app.format.FormatUtils;

public final class DistanceOdometerMode implements OdometerMode {

  @Override
  public void render(OdometerDialog dialog) {
    final BaseBundle args = dialog.requireArguments();
    // 1 marks the distance mode
    args.putInt("key_type", 1);

    final PanelLayoutHolder views = dialog.viewHolder;
    ((TextView) views.topSpacer).setText(dialog.getString(R.string.str_title_dialog_trip_distance));
    ((TextView) views.marginView).setText(dialog.getString(R.string.str_odometer_dialog_switch_odometer));
    ((NumberPicker[]) views.panel)[0].setVisibility(View.GONE);
    ((NumberPicker[]) views.panel)[1].setVisibility(View.GONE);
    dialog.setOdometerValue(args.getDouble("key_distance"));
  }

  @Override
  public void saveValue(OdometerDialog dialog) {
    final BaseBundle args = dialog.requireArguments();
    final double distance = dialog.readOdometerValue();
    // The difference must be taken before key_distance is overwritten on the next line, and it
    // passes through FormatUtils.parseOdometer before use.
    final double diff = FormatUtils.parseOdometer(distance - args.getDouble("key_distance"));
    args.putDouble("key_distance", distance);

    final BaseBundle bundle = dialog.requireArguments();
    // key_odometer moves by the same change as the distance: stored distance 10.0 edited to 12.5
    // adds the formatted 2.5 to key_odometer.
    bundle.putDouble("key_odometer", FormatUtils.parseOdometer(bundle.getDouble("key_odometer") + diff));
  }

  @Override
  public void toggle(OdometerDialog dialog, SparseArray<OdometerMode> renderers) {
    // Saving first keeps both bundle values current before the other mode reads them.
    saveValue(dialog);
    renderers.get(0).render(dialog);
  }
}
