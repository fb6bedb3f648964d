/*
 * Receives a fragment result for the expense editor and copies the picked value into the editor's
 * arguments bundle, then marks the form dirty and re-binds it from those arguments. Action 0
 * stores a time under expenses_time, and any other action stores an odometer reading under
 * expense_odometer.
 */
package app.expense.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;

public final class ExpenseResultListener implements FragmentResultListener {
    // 0: time picker result, otherwise odometer result
    public final int action;
    public final ExpensesEditorFragment fragment;

    public ExpenseResultListener(ExpensesEditorFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle result) {
        ExpensesEditorFragment fragment;
        switch (action) {
            case 0:
                fragment = this.fragment;
                // The new value is written into the arguments before bindArguments runs, so the
                // re-bind shows it. A result without key_time stores 0L.
                fragment.requireArguments().putLong("expenses_time", result.getLong("key_time"));
                fragment.setFormDirty();
                fragment.bindArguments();
                return;
            default:
                fragment = this.fragment;
                // A result without key_result_odometer stores 0 and does not keep the previous
                // reading.
                fragment.requireArguments().putInt("expense_odometer", result.getInt("key_result_odometer", 0));
                fragment.setFormDirty();
                fragment.bindArguments();
        }
    }
}
