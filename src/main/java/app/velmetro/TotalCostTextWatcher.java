/*
 * Recomputes fuel amount and unit cost when the total cost is edited. It fills in whichever stored
 * value is zero from the others, writes both into their inputs and records all three through
 * VelmetroEditorFragment.putTempAmounts.
 */
package app.velmetro;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

import app.format.FormatUtils;

public final class TotalCostTextWatcher implements TextWatcher {

  public final VelmetroEditorFragment fragment;

  public TotalCostTextWatcher(VelmetroEditorFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    Bundle args = fragment.requireArguments();
    double amount = args.getDouble("velmetro_amount", 0.0);
    double unitCost = args.getDouble("velmetro_unit_cost", 0.0);
    double totalCost = FormatUtils.parseDouble(editable.toString());
    if (totalCost > 0) {
      if(amount == 0){
        // If the unit cost is also zero, this divides a positive total by zero and gives infinity,
        // which the next check resets to 0.
        amount = totalCost / unitCost;
      }

      if(Double.isInfinite(amount)) {
        amount = 0.0;
      }

      if(unitCost == 0){
        // For example, total 60 with stored amount 40 and unit cost 0 gives unit cost 1.5. If
        // amount was reset to 0 above, this also yields infinity and is then zeroed.
        unitCost = totalCost / amount;
      }

      if(Double.isInfinite(unitCost)){
        unitCost = 0.0;
      }

      final String newAmount = FormatUtils.formatDouble(amount, 2);
      fragment.viewHolder.fuelAmountInput.setText(newAmount);

      // updating unit cost
      final String cost = FormatUtils.formatDouble(unitCost, 3);
      fragment.viewHolder.fuelPriceInput.setText(cost);
    }

    VelmetroEditorFragment.putTempAmounts(fragment, amount, unitCost, totalCost);
  }
}
