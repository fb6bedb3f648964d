/*
 * Forwards a button click to the editor fragment's odometer adjustment. Each instance is bound to
 * one fragment and one direction, so the up and down buttons each need their own instance.
 */
package app.velmetro;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

public final class VelmetroEditorClickListener implements View.OnClickListener {
  public final int type;
  public final VelmetroEditorFragment fragment;

  public VelmetroEditorClickListener(VelmetroEditorFragment fragment, int type){
    this.type = type;
    this.fragment = fragment;
  }
  @Override
  public final void onClick(View v) {
    switch (type){
      // Type 0 raises the odometer by one step; any other type lowers it.
      case 0:{
        fragment.adjustOdometer(true);
        break;
      }
      default:{
        fragment.adjustOdometer(false);
      }
    }
  }
}
