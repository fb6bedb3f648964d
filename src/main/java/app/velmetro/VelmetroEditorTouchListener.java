/*
 * Hides the keyboard and clears focus when a touch begins outside all three numeric fields:
 * amount, unit price and total cost.
 */
package app.velmetro;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

import app.format.FormatUtils;

public final class VelmetroEditorTouchListener implements View.OnTouchListener{
  public final VelmetroEditorFragment fragment;

  public VelmetroEditorTouchListener(VelmetroEditorFragment fragment){
    this.fragment = fragment;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      boolean isTouchOutsideAmount = !FormatUtils.isEventOnView(event, fragment.viewHolder.fuelAmountInput);
      boolean isTouchOutsideUnitCost = !FormatUtils.isEventOnView(event, fragment.viewHolder.fuelPriceInput);
      boolean isTouchOutsideTotalCost = !FormatUtils.isEventOnView(event, fragment.viewHolder.totalCostInput);

      // A touch inside any of the three fields leaves focus as it is.
      if (isTouchOutsideAmount && isTouchOutsideUnitCost && isTouchOutsideTotalCost) {
        fragment.hideKeyboardAndClearFocus();
      }
    }
    // Returning false never consumes the event, so the touched view still handles it as usual.
    return false;
  }
}
