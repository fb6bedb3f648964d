/*
 * Keeps the fillup cost fields consistent when the fuel amount is edited. It parses the new
 * amount, derives whichever of unit cost or total cost is still zero from the stored values, and
 * writes both into their inputs. It then records all three values through
 * VelmetroEditorFragment.putTempAmounts.
 */
package app.velmetro;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

import app.format.FormatUtils;

public final class AmountTextWatcher implements TextWatcher {

  public final VelmetroEditorFragment fragment;

  public AmountTextWatcher(VelmetroEditorFragment fragment){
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
    double amount = FormatUtils.parseDouble(editable.toString());
    double unitCost = args.getDouble("velmetro_unit_cost", 0.0);
    double totalCost = args.getDouble("velmetro_total_cost", 0.0);
    // Derivation runs only for a positive amount, so an empty or zero entry never divides by zero.
    // For example, amount 40 with stored total 60 and unit cost 0 gives unit cost 1.5.
    if (amount > 0) {
      if(unitCost == 0.0){
        unitCost = totalCost / amount;
      }
      if(totalCost == 0.0){
        totalCost = amount * unitCost;
      }

      final String cost = FormatUtils.formatDouble(unitCost, 3);
      fragment.viewHolder.fuelPriceInput.setText(cost);

      // updating total cost
      final String total = FormatUtils.formatDouble(totalCost, 2);
      fragment.viewHolder.totalCostInput.setText(total);
    }
    VelmetroEditorFragment.putTempAmounts(fragment, amount, unitCost, totalCost);
  }
}
