/*
 * Keeps the expense editor's recurrence in step with its spinner. Each selection looks up the
 * matching value in a list kept in the arguments and stores it. The editor is then marked dirty
 * and re-bound.
 */
package app.expense.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;

public final class RecurrenceSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ExpensesEditorFragment fragment;

    public RecurrenceSelectionListener(ExpensesEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Bundle requireArguments = fragment.requireArguments();
        int selectedItemPosition = ((Spinner) fragment.inputViews.recurrenceSpinner).getSelectedItemPosition();
        // expense_recurrence_values maps spinner positions to stored values: for example, position
        // 2 stores the list's third entry. A missing list or an out-of-range position throws.
        requireArguments.putInt("expense_recurrence_value", (Integer) requireArguments.getIntegerArrayList("expense_recurrence_values").get(selectedItemPosition));
        fragment.setFormDirty();
        fragment.bindArguments();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
