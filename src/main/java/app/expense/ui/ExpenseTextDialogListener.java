/*
 * Applies the text of a dialog's EditText to the expense editor when the positive button is
 * pressed: action 0 sets the title, and any other action sets the notes. Each confirmed edit
 * writes into the fragment's arguments, marks the form dirty and re-binds the form. Other buttons
 * change nothing.
 */
package app.expense.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;

public final class ExpenseTextDialogListener implements DialogInterface.OnClickListener {
    // 0: edits the expense title, otherwise the expense notes
    public final int action;
    public final ExpensesEditorFragment fragment;
    /**
     * The dialog's input field. Its text is read only at click time, so it holds whatever the user
     * typed by then.
     */
    public final EditText input;

    public ExpenseTextDialogListener(ExpensesEditorFragment fragment, EditText editText, int action) {
        this.action = action;
        this.fragment = fragment;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ExpensesEditorFragment fragment;
        switch (action) {
            case 0:
                fragment = this.fragment;
                // -1 is DialogInterface.BUTTON_POSITIVE. The negative (-2) and neutral (-3)
                // buttons leave the arguments untouched.
                if (i == -1) {
                    fragment.requireArguments().putString("expense_title", this.input.getText().toString());
                    fragment.setFormDirty();
                    fragment.bindArguments();
                } else {
                    fragment.getClass();
                }
                return;
            default:
                fragment = this.fragment;
                if (i == -1) {
                    // An empty field stores an empty string and does not remove the key.
                    fragment.requireArguments().putString("expense_notes", this.input.getText().toString());
                    fragment.setFormDirty();
                    fragment.bindArguments();
                } else {
                    fragment.getClass();
                }
        }
    }
}
