/*
 * Presenter for the expense editor. Between onStart and onStop it observes two repositories
 * through ExpenseNotifyListener instances with selectors 0 and 1. On start it also loads settings
 * once so ExpensesCurrencyObserver can show the currency symbol. createTempExpense passes an
 * expense and a flag to the save use case; ExpenseEditorSubscriber gets the result.
 */
package app.presenter;

import app.data.Expense;
import app.observable.ExpenseSaveUseCase;
import app.observable2.PlaybackObservable;
import app.observable2.UserObservable;
import app.settings.LoadSettingsUseCase;
import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;

public final class ExpensesEditorPresenter extends BaseViewPresenter {

    public final ExpenseSaveUseCase createExpenseUseCase;
    public final UserObservable currencyRepository;
    /**
     * Selector 0 listener, attached to currencyRepository while the screen is started.
     */
    public final ExpenseNotifyListener currencyObserver = new ExpenseNotifyListener(this, 0);
    public final PlaybackObservable expenseRepository;
    /**
     * Selector 1 listener, attached to expenseRepository while the screen is started.
     */
    public final ExpenseNotifyListener expenseObserver = new ExpenseNotifyListener(this, 1);
    public final LoadSettingsUseCase loadUseCase;

    public void createTempExpense(Expense expense, boolean createTempExpense) {
        createExpenseUseCase.executeAsync(
                expense,
                createTempExpense,
                new ExpenseEditorSubscriber(this, (ExpensesEditorFragment) view)
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Observers are added on every start and removed in onStop, so each start/stop cycle
        // leaves each repository with one registration from this presenter.
        currencyRepository.addObserver(currencyObserver);
        expenseRepository.addObserver(expenseObserver);
        // The settings load runs after the observers are attached. Its result only updates the
        // currency symbol shown by the view.
        loadUseCase.executeAsync(
                ((ExpensesEditorFragment) this.view).getContext(),
                new ExpensesCurrencyObserver(this, (ExpensesEditorFragment) view)
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        currencyRepository.removeObserver(currencyObserver);
        expenseRepository.removeObserver(expenseObserver);
        // Disposing here cancels a settings load still pending when the screen stops. The next
        // onStart starts a new one.
        loadUseCase.dispose();
    }

    public ExpensesEditorPresenter(
            UserObservable currencyRepository,
            PlaybackObservable expenseRepository,
            ExpenseSaveUseCase createExpenseUseCase,
            LoadSettingsUseCase loadUseCase
    ) {
        this.currencyRepository = currencyRepository;
        this.expenseRepository = expenseRepository;
        this.createExpenseUseCase = createExpenseUseCase;
        this.loadUseCase = loadUseCase;
    }
}
