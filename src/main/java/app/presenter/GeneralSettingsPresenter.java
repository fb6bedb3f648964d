/*
 * Settings presenter in which each update method loads the current settings asynchronously, with
 * the view's context, and passes them to a callback that carries the new value. Language changes
 * take a separate route through themeStore, and the result comes back to a LanguageChangeObserver.
 * onDestroy lets the base class clean up first, then disposes themeStore. Every method reads its
 * context through a cast of view to GeneralSettingsFragment, so it needs that view type.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;
import app.trip.ui.OdometerResultCallback;
import app.observable.ActionDispatcher;
import app.model.AppConfig;
import app.settings.LanguageService;
import app.settings.LoadSettingsUseCase;
import app.settings.LoadUseCase;

public final class GeneralSettingsPresenter extends UseCasePresenter {

    /**
     * Despite its name, this field is the LanguageService that updateLanguage uses.
     */
    public final LanguageService themeStore;

    public GeneralSettingsPresenter(LoadSettingsUseCase loadSettingsUseCase,
                                    LanguageService themeStore,
                                    LoadUseCase saveUseCase) {
        super(loadSettingsUseCase, saveUseCase);
        this.themeStore = themeStore;
    }

    public void updateTheme(AppConfig config) {
        // The callback receives the chosen config together with the selector 0.
        GeneralSettingsConsumer func = new GeneralSettingsConsumer(this, config, 0);
        loadUseCase.executeAsync(((GeneralSettingsFragment) view).getContext(), func);
    }

    public void updateCurrencySymbol(String symbol) {
        // The symbol travels inside the dispatcher to be applied once the settings have loaded; 3
        // is the dispatcher's selector.
        CallbackDispatcher dispatcher
                = new CallbackDispatcher(3, this, symbol);
        loadUseCase.executeAsync(((GeneralSettingsFragment) view).getContext(), dispatcher);
    }


    public void updateDistanceUnit(int distanceUnit) {
        ActionDispatcher dispatcher
                = new ActionDispatcher(this, distanceUnit, 5);
        loadUseCase.executeAsync(((GeneralSettingsFragment) view).getContext(), dispatcher);
    }

    public void updateShowNotAssignedMileage(boolean show) {
        // Carries the flag together with the selector 2 and a reference to this presenter.
        OdometerResultCallback callback = new OdometerResultCallback(show, 2, this);
        loadUseCase.executeAsync(((GeneralSettingsFragment) view).getContext(), callback);
    }

    public void updateLanguage(int id) {
        // The observer gets the fragment, both for its error handling and to notify it of the new
        // language.
        LanguageChangeObserver observer = new LanguageChangeObserver(this, (GeneralSettingsFragment) view);
        themeStore.executeAsync(((GeneralSettingsFragment) view).getContext(), id, observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class's onDestroy.
        themeStore.dispose();
    }
}
