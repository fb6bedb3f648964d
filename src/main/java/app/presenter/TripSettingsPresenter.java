/*
 * Turns each trip-settings change into a read-modify-save. The settings are loaded asynchronously
 * with the fragment's context, and the callback passed in changes one field and saves. The four
 * boolean toggles share TripSettingsUpdater and differ only in its mode number; the default trip
 * type goes through ActionDispatcher instead.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.settings.TripSettingsFragment;
import app.observable.ActionDispatcher;
import app.settings.LoadSettingsUseCase;
import app.settings.LoadUseCase;

public final class TripSettingsPresenter extends UseCasePresenter {
    public void updateUseLastTrip(boolean value) {
        // Mode 0 sets use-last-trip. Mode 1 sets the decimal odometer, 2 sets work hours, and 3
        // sets opening the editor. Each call reads the view when it is made, so the fragment must
        // be attached.
        loadUseCase.executeAsync(((TripSettingsFragment) this.view).getContext(), new TripSettingsUpdater(this, value, 0));
    }

    public void updateOpenTripEditor(boolean value) {
        loadUseCase.executeAsync(((TripSettingsFragment) this.view).getContext(), new TripSettingsUpdater(this, value, 3));
    }

    public void updateUseDecimalInOdometer(boolean value) {
        loadUseCase.executeAsync(((TripSettingsFragment) this.view).getContext(), new TripSettingsUpdater(this, value, 1));
    }

    public void updateUseWorkHours(boolean value) {
        loadUseCase.executeAsync(((TripSettingsFragment) this.view).getContext(), new TripSettingsUpdater(this, value, 2));
    }

    public void updateDefaultTripType(int selectedItem) {
        loadUseCase.executeAsync(((TripSettingsFragment) this.view).getContext(), new ActionDispatcher(this, selectedItem, 6));
    }

    public TripSettingsPresenter(LoadSettingsUseCase loadSettingsUseCase, LoadUseCase loadUseCase) {
        super(loadSettingsUseCase, loadUseCase);
    }
}
