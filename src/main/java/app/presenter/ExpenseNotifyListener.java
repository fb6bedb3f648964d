/*
 * Receives an entity chosen elsewhere and applies it to the expense editor: kind 0 treats it as
 * the car, and any other kind treats it as the expense type.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;

import app.data.Car;
import app.data.Entity;
import app.data.ExpenseType;
import app.observable2.SingleObserver;

public final class ExpenseNotifyListener implements SingleObserver {

    public final ExpensesEditorPresenter presenter;

    /**
     * Fixed at construction; it decides how onNotify casts the incoming entity.
     */
    public final int kind;

    public ExpenseNotifyListener(ExpensesEditorPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
    @Override
    public final void onNotify(Entity data, String message) {
        // In both branches setUpdateOnResume runs before the setter. Both calls are skipped while
        // the view is unavailable, so a selection arriving then is not applied, and the message
        // argument is not read.
        switch(kind) {
            case 0: {
                Car car = (Car)data;
                if (presenter.isViewAvailable()) {
                    ((ExpensesEditorFragment) presenter.view).setUpdateOnResume();
                    ((ExpensesEditorFragment) presenter.view).setCar(car);
                }
                break;
            }
            default: {
                ExpenseType expenseType = (ExpenseType) data;
                if (presenter.isViewAvailable()) {
                    ((ExpensesEditorFragment) presenter.view).setUpdateOnResume();
                    ((ExpensesEditorFragment) presenter.view).setExpenseType(expenseType);
                }
            }
        }
    }
}
