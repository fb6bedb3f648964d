package app.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyDialog;
import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

import app.format.FormatUtils;

/**
 * The focus listener for the editors' typed fields, chosen by kind. Kind 3 is the expense cost
 * field, kind 4 the three fillup cost fields, kind 6 the vehicle name and kind 7 the company name.
 * Each kind acts when its field loses the focus; only kind 4 also acts when the focus arrives.
 */
public final class EditorFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public EditorFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 3: {
                if (hasFocus) {
                    return;
                }
                ExpensesEditorFragment fragment = (ExpensesEditorFragment) target;
                Bundle args = fragment.requireArguments();
                double cost = FormatUtils.parseDouble(fragment.inputViews.costInput.getText().toString());
                // The typed cost is stored when it differs; rebinding then shows it formatted.
                if (cost != args.getDouble("expenses_cost")) {
                    args.putDouble("expenses_cost", cost);
                    fragment.setFormDirty();
                }
                fragment.bindArguments();
                return;
            }
            case 4: {
                VelmetroEditorFragment fragment = (VelmetroEditorFragment) target;
                EditText input = (EditText) view;
                TextWatcher watcher = fragment.textWatcherFor(input);
                Bundle args = fragment.requireArguments();
                if (hasFocus) {
                    // Only the focused field is watched, so the texts the watcher sets on the
                    // other two fields do not trigger their watchers. The key_temp_* values start
                    // from the stored costs and follow the typing.
                    VelmetroEditorFragment.putTempAmounts(fragment, args.getDouble("velmetro_amount"),
                            args.getDouble("velmetro_unit_cost"), args.getDouble("velmetro_total_cost"));
                    input.addTextChangedListener(watcher);
                    return;
                }
                input.removeTextChangedListener(watcher);
                double amount = args.getDouble("key_temp_fuel_amount");
                double unitCost = args.getDouble("key_temp_unit_cost");
                double totalCost = args.getDouble("key_temp_total_cost");
                boolean changed = amount != args.getDouble("velmetro_amount")
                        || unitCost != args.getDouble("velmetro_unit_cost")
                        || totalCost != args.getDouble("velmetro_total_cost");
                // The three costs computed while typing become the fillup's values.
                args.putDouble("velmetro_amount", amount);
                args.putDouble("velmetro_unit_cost", unitCost);
                args.putDouble("velmetro_total_cost", totalCost);
                fragment.updateCostTexts();
                if (changed) {
                    fragment.setFormDirty();
                }
                fragment.presenter.validateAmounts(amount, unitCost, totalCost);
                return;
            }
            case 6: {
                if (hasFocus) {
                    return;
                }
                // The text watcher has already copied the name into the car.
                CarsEditorFragment fragment = (CarsEditorFragment) target;
                fragment.viewModel.validate(fragment.data.getCar());
                return;
            }
            default: {
                if (hasFocus) {
                    return;
                }
                // Shows or clears the required-name error as the name field is left.
                ((CompanyDialog) target).isInputValid();
            }
        }
    }
}
