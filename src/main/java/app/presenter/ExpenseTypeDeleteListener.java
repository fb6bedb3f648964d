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
     * Confirming does not delete right away. It first counts how often the type is used, and the
     * usage observer decides what follows.
     */
    public void deleteConfirmed(ExpenseType expenseType) {
        this.presenter.usageCounter.setType(expenseType).executeAsync(new ExpenseTypeUsageObserver(this.presenter, (ExpenseTypesFragment) this.presenter.view));
    }

}
