/*
 * Passes a loaded list of expense types to the ExpenseTypesFragment for rendering while the
 * presenter still has a view attached. Error handling is inherited from ViewErrorSubscriber, which
 * is given the fragment.
 */
package app.presenter;

import app.data.ExpenseType;
import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;
import app.usecase2.ViewErrorSubscriber;

import java.util.List;

public final class ExpenseTypesObserver extends ViewErrorSubscriber<List<ExpenseType>> {

    public final ExpenseTypesPresenter presenter;

    public ExpenseTypesObserver(ExpenseTypesPresenter presenter, ExpenseTypesFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<ExpenseType> expensesTypes) {
        if (presenter.isViewAvailable()) {
            ((ExpenseTypesFragment) presenter.view).renderListData(expensesTypes);
        }
    }
}
