/*
 * Presenter for a list of expense types that chooses between update and insert, blocks deletion of
 * types still in use, and loads the list asynchronously. Each call builds a fresh observer tied to
 * the current view, which must be an ExpenseTypesFragment. Concrete subclasses supply only the
 * action-mode menu id.
 */
package app.presenter;

import app.data.ExpenseType;
import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;
import app.observable.ExpenseTypeInsertUseCase;
import app.observable.ExpenseTypeSaveUseCase;
import app.observable.ObservableLoader;
import app.observable.TypesLoadUseCase;

public abstract class ExpenseTypesPresenter extends BaseListPresenter {

    public final TypesLoadUseCase listLoader;
    public final ObservableLoader updater;
    public final ExpenseTypeInsertUseCase inserter;
    public final ExpenseTypeSaveUseCase usageCounter;

    /**
     * Created once per presenter and reused by every delete confirmation.
     */
    public final ExpenseTypeDeleteListener deleteListener = new ExpenseTypeDeleteListener(this);

    public ExpenseTypesPresenter(TypesLoadUseCase listLoader,
                                 ObservableLoader updater,
                                 ExpenseTypeInsertUseCase inserter,
                                 ExpenseTypeSaveUseCase usageCounter) {
        this.listLoader = listLoader;
        this.updater = updater;
        this.inserter = inserter;
        this.usageCounter = usageCounter;
    }

    public void insertOrUpdate(int id, String name) {
        // A positive id always goes to the updater, whatever the name is. An id of 0 or below
        // inserts a new type only when the name is non-empty, so id 0 with "" or null does
        // nothing.
        if (id > 0) {
            ExpenseTypeSavedObserver observer = new ExpenseTypeSavedObserver(this, (ExpenseTypesFragment) view);
            updater.executeAsync(id, name, observer);
        } else if (name != null && name.length() > 0) {
            ExpenseType expenseType = new ExpenseType(name);
            ExpenseTypeReloadObserver observer = new ExpenseTypeReloadObserver(this, (ExpenseTypesFragment) view);
            inserter.executeAsync(expenseType, observer);
        }
    }

    public void delete(ExpenseType expenseType) {
        // A type used at least once, such as getUsedTimes() == 3, only produces the can't-delete
        // message. A count of 0 or below asks the user to confirm first.
        if (expenseType.getUsedTimes() > 0) {
            ((ExpenseTypesFragment) view).showCantDelete();
        } else {
            ((ExpenseTypesFragment) view).showConfirmDelete(expenseType, deleteListener);
        }
    }

    public abstract int getActionModeMenuId();

    @Override
    public void onStop() {
        // Only the list loader is disposed here; the other three use cases are left running.
        listLoader.dispose();
    }

    @Override
    public void loadListData() {
        ExpenseTypesObserver observer = new ExpenseTypesObserver(this, (ExpenseTypesFragment) view);
        listLoader.executeAsync(observer);
    }
}
