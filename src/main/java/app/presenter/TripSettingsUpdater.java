/*
 * Callback that receives a loaded Settings object, sets one boolean on it and asks the
 * trip-settings presenter to save the result. A ViewUpdateSubscriber bound to the presenter's
 * current view receives the outcome. TripSettingsPresenter builds a new instance for each toggle
 * call, so each instance serves one load.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.settings.TripSettingsFragment;
import app.data.Settings;
import app.function.LifecycleCallback;

// The mode selects which boolean trip setting is updated with the given value.
public final class TripSettingsUpdater implements LifecycleCallback {
    /**
     * 0 is use-last-trip, 1 is decimal on odometer and 2 is work hours; any other value, such as
     * 3, sets open-trip-editor-after-recording.
     */
    public final int mode;
    public final TripSettingsPresenter presenter;
    public final boolean value;

    /**
     * value must be the loaded Settings, or the cast fails. In each branch, whatever the setter
     * returns is what gets passed to saveSettings.
     */
    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0:
                TripSettingsPresenter presenterUseLastTrip = this.presenter;
                Settings settings = (Settings) value;
                presenterUseLastTrip.saveSettings(settings.setUseLastTrip(this.value),
                        new ViewUpdateSubscriber(presenterUseLastTrip,  (TripSettingsFragment) presenterUseLastTrip.view));
                break;
            case 1:
                TripSettingsPresenter presenterUseDecimalOnOdometer = this.presenter;
                Settings settingsUseDecimalOnOdometer = (Settings) value;
                presenterUseDecimalOnOdometer.saveSettings(settingsUseDecimalOnOdometer.setUseDecimalOnOdometer(this.value),
                        new ViewUpdateSubscriber(presenterUseDecimalOnOdometer, (TripSettingsFragment) presenterUseDecimalOnOdometer.view));
                break;
            case 2:
                TripSettingsPresenter presenterUseWorkHours = this.presenter;
                Settings settingsUseWorkHours = (Settings) value;
                presenterUseWorkHours.saveSettings(settingsUseWorkHours.setUseWorkHours(this.value),
                        new ViewUpdateSubscriber(presenterUseWorkHours, (TripSettingsFragment) presenterUseWorkHours.view));
                break;
            // Because this is a default and not a case 3, an unexpected mode such as 7 still
            // changes open-trip-editor instead of doing nothing.
            default:
                TripSettingsPresenter presenterOpenTripEditor = this.presenter;
                Settings settingsOpenTripEditor = (Settings) value;
                presenterOpenTripEditor.saveSettings(settingsOpenTripEditor.setOpenTripEditorAfterRecording(this.value),
                        new ViewUpdateSubscriber(presenterOpenTripEditor, (TripSettingsFragment) presenterOpenTripEditor.view));
                break;
        }
    }

    public TripSettingsUpdater(TripSettingsPresenter presenter, boolean value, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.value = value;
    }
}
