/*
 * Hides the keyboard and clears focus in the expense editor when a touch starts anywhere outside
 * the cost input.
 */
package app.expense.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;

import app.format.FormatUtils;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final ExpensesEditorFragment fragment;

    public OutsideTouchListener(ExpensesEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Acts only on a press (action 0, down) outside the cost input.
        if (motionEvent.getAction() == 0 && !FormatUtils.isEventOnView(motionEvent, fragment.inputViews.costInput)) {
            // Only the down event triggers this, so one gesture causes at most one hide, not one
            // per move event.
            fragment.hideKeyboardAndClearFocus();
            return false;
        }
        // Returns false in both cases, so the touch still reaches the touched view and its normal
        // handling goes on.
        return false;
    }
}
