/*
 * Puts each expense emitted by the use case into the editor fragment, but only while the presenter
 * reports its view available. A result that arrives after the view is gone is dropped.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;

import app.data.Expense;
import app.usecase2.ViewErrorSubscriber;

public final class ExpenseEditorSubscriber extends ViewErrorSubscriber<app.data.Expense> {

    public final ExpensesEditorPresenter presenter;

    public ExpenseEditorSubscriber(ExpensesEditorPresenter presenter, ExpensesEditorFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Expense expense) {
        if (presenter.isViewAvailable()) {
            ((ExpensesEditorFragment) presenter.view).setExpense(expense);
        }
    }
}
