/*
 * Reloads the ExpenseTypesPresenter list when a single expense type result arrives, but not while
 * no view is attached. Error handling is inherited from ViewErrorSubscriber, which is built with
 * the fragment.
 */
package app.presenter;

import app.data.ExpenseType;
import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;
import app.usecase2.ViewErrorSubscriber;

public final class ExpenseTypeReloadObserver extends ViewErrorSubscriber<ExpenseType> {

    public final ExpenseTypesPresenter presenter;

    public ExpenseTypeReloadObserver(ExpenseTypesPresenter presenter, ExpenseTypesFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(ExpenseType expenseType) {
        if (presenter.isViewAvailable()) {
            this.presenter.loadListData();
        }
    }
}
