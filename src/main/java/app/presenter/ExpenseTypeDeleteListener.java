/*
 * Handles the confirm step of deleting an expense type in ExpenseTypesPresenter. The untyped
 * callback casts the item and hands it to the typed overload. That overload sets the type on the
 * presenter's usageCounter and runs it with an ExpenseTypesObserver2 bound to the presenter and
 * its ExpenseTypesFragment.
 */
package app.presenter;

import app.data.ExpenseType;
import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;

public final class ExpenseTypeDeleteListener implements DeleteConfirmListener {

    public final ExpenseTypesPresenter presenter;

    public ExpenseTypeDeleteListener(ExpenseTypesPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void deleteConfirmed(Object item) {
        this.deleteConfirmed((ExpenseType) item);
    }

    /**
     * Confirming deletes the type; the observer reloads the list once the delete has run.
     */
    public void deleteConfirmed(ExpenseType expenseType) {
        this.presenter.usageCounter.setType(expenseType).executeAsync(new ExpenseTypesObserver2(this.presenter, (ExpenseTypesFragment) this.presenter.view));
    }

}
