/*
 * Stores the tank number chosen in the editor's tank spinner. The selected position indexes a
 * parallel list of tank values kept in the fragment arguments, and the chosen value is saved back
 * there before the form is marked dirty and redrawn.
 */
package app.velmetro;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

import java.util.ArrayList;

public final class TankNumberSelectedListener implements AdapterView.OnItemSelectedListener{
  public final VelmetroEditorFragment fragment;

  public TankNumberSelectedListener(VelmetroEditorFragment fragment){
    this.fragment = fragment;
   }

  @Override
  public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
    VelmetroEditorFragment frag = fragment;
    Bundle args = frag.requireArguments();
    // The position is read from the spinner itself, and the list under velmetro_tank_number_values
    // needs an entry for each position. For example, position 1 with values [1, 2] stores 2.
    final int spinnerPosition = frag.viewHolder.tankSpinner.getSelectedItemPosition();
    final ArrayList<Integer> values = args.getIntegerArrayList("velmetro_tank_number_values");
    final int tankNumberValue = values.get(spinnerPosition);
    args.putInt("velmetro_tank_number_value", tankNumberValue);
    frag.setFormDirty();
    frag.updateViews();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parentView) {
  }
}
