/*
 * Reloads the expense type list when an operation reports its Boolean result, as long as the
 * presenter's view is still available.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;
import app.usecase2.ViewErrorSubscriber;

public final class ExpenseTypesObserver2 extends ViewErrorSubscriber {

    public final ExpenseTypesPresenter presenter;

    public ExpenseTypesObserver2(ExpenseTypesPresenter presenter, ExpenseTypesFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object result) {
        // Casts the result to Boolean and dispatches to the typed overload.
        this.onNext((Boolean) result);
    }

    /**
     * The Boolean value is never read, so the list reloads for both true and false.
     */
    public void onNext(Boolean result) {
        ExpenseTypesPresenter presenter = this.presenter;
        if(presenter.isViewAvailable()) {
            presenter.loadListData();
        }

    }
}
