/*
 * After an expense type result arrives, reloads the whole ExpenseTypesPresenter list instead of
 * inserting the emitted type, as long as a view is attached. Error handling is inherited from
 * ViewErrorSubscriber.
 */
package app.presenter;

import app.data.ExpenseType;
import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;
import app.usecase2.ViewErrorSubscriber;

public final class ExpenseTypeSavedObserver extends ViewErrorSubscriber<ExpenseType> {

    public final ExpenseTypesPresenter presenter;

    public ExpenseTypeSavedObserver(ExpenseTypesPresenter presenter, ExpenseTypesFragment fragment) {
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
