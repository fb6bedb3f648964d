/*
 * Expense type list used as a picker: clicking a type passes it to the notifier's active observer
 * and then closes the screen through back navigation.
 */
package app.presenter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;

import app.data.Entity;
import app.data.ExpenseType;
import app.observable.ExpenseTypeInsertUseCase;
import app.observable.ExpenseTypeSaveUseCase;
import app.observable.ObservableLoader;
import app.observable.TypesLoadUseCase;
import app.observable2.Observable;

public final class ExpenseTypeListController extends ExpenseTypesPresenter {

    /**
     * May be null; in that case a click only closes the screen.
     */
    public final Observable notifier;

    public ExpenseTypeListController(Observable notifier, TypesLoadUseCase loadUseCase, ObservableLoader insertUseCase, ExpenseTypeInsertUseCase executeAsync, ExpenseTypeSaveUseCase observableSaveUseCase) {
        super(loadUseCase, insertUseCase, executeAsync, observableSaveUseCase);
        this.notifier = notifier;
    }

    @Override
    public int getActionModeMenuId() {
        // Menu inflated for the list's action mode.
        return R.menu.menu_edit_delete_item;
    }

    /**
     * The active observer is notified before the back press.
     */
    public void onItemClicked(int position, ExpenseType expenseType) {
        Observable observer = this.notifier;
        if (observer != null) {
            observer.notifyActiveObserver(expenseType);
        }

        ((ExpenseTypesFragment) view).requireActivity().onBackPressed();
    }

    @Override
    public void onItemClicked(int relativePosition, Entity entity) {
        onItemClicked(relativePosition, (ExpenseType) entity);
    }
}
