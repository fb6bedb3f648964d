/*
 * Recomputes fuel amount and total cost when the unit price is edited. It derives whichever stored
 * value is zero from the others, shows both in their inputs and records all three through
 * VelmetroEditorFragment.putTempAmounts.
 */
package app.velmetro;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

import app.format.FormatUtils;

public final class UnitCostTextWatcher implements TextWatcher {

  public final VelmetroEditorFragment fragment;

  public UnitCostTextWatcher(VelmetroEditorFragment fragment){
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
    double unitCost = FormatUtils.parseDouble(editable.toString());
    double totalCost = args.getDouble("velmetro_total_cost", 0.0);
    // Work is done only for a positive price, so the division below is never by zero. For example,
    // price 1.5 with stored total 60 and no amount gives amount 40.
    if (unitCost > 0) {
      if(amount == 0){
        amount = totalCost / unitCost;
      }

      if(totalCost == 0){
        // If amount and total were both zero, amount stays 0 and total also comes out 0.
        totalCost = amount * unitCost;
      }

      final String value = FormatUtils.formatDouble(amount, 2);
      fragment.viewHolder.fuelAmountInput.setText(value);

      // updating total cost
      final String total = FormatUtils.formatDouble(totalCost, 2);
      fragment.viewHolder.totalCostInput.setText(total);
    }

    VelmetroEditorFragment.putTempAmounts(fragment, amount, unitCost, totalCost);
  }
}
