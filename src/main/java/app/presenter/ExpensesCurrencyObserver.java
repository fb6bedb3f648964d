/*
 * Receives the Settings loaded when the expense editor starts and shows their currency symbol in
 * the editor. Errors go to ViewErrorSubscriber, which is bound to the editor fragment.
 */
package app.presenter;

import app.data.Settings;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;

public final class ExpensesCurrencyObserver extends ViewErrorSubscriber {

    public final ExpensesEditorPresenter presenter;

    public ExpensesCurrencyObserver(ExpensesEditorPresenter expensesEditorPresenter, ExpensesEditorFragment expensesEditorFragment) {
        super(expensesEditorFragment);
        presenter = expensesEditorPresenter;
    }

    @Override
    public void onNext(Object obj) {
        onNext((Settings) obj);
    }

    public void onNext(Settings settings) {
        // Null settings or a detached view leave the displayed currency unchanged.
        if (presenter.isViewAvailable() && settings != null) {
            ((ExpensesEditorFragment) presenter.view).updateCurrency(settings.getCurrencySymbol());
        }
    }
}
