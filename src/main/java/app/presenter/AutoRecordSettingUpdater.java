/*
 * Applies one auto-recording switch to a loaded Settings object and saves the result through the
 * presenter. The constructor fixes the new flag value and a type selector, and accept() is then
 * called with the current settings. Types 0 and 1 change a flag and hand the changed settings
 * straight to saveAutoRecordSettings. Every other type changes the Ch flag and saves it through
 * the presenter's loadUseCase, with a SettingsChangeConsumer as the callback.
 */
package app.presenter;

import android.content.Context;

import app.settings.ui.SettingsChangeConsumer;
import app.data.Settings;
import ee.dalnorix.drararex.presentation.view.settings.AutoRecordSettingsFragment;
import app.function.LifecycleCallback;

public final class AutoRecordSettingUpdater implements LifecycleCallback {

    /**
     * The flag value that accept() writes into whichever setting type selects.
     */
    public final boolean enabled;
    // Selects which setting accept() updates.
    public final int type;
    public final AutoRecordSettingsPresenter presenter;

    public AutoRecordSettingUpdater(AutoRecordSettingsPresenter presenter, boolean enabled, int type) {
        super();
        this.type = type;
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object o) {
        // The argument must be a Settings instance, or the cast throws ClassCastException before
        // anything is saved.
        Settings settings = (Settings)o;
        AutoRecordSettingsPresenter presenter;
        switch(this.type) {
            case 0:
                presenter = this.presenter;
                presenter.saveAutoRecordSettings(settings.setStartRecordingOnBtMove(this.enabled));
                break;
            case 1:
                presenter = this.presenter;
                presenter.saveAutoRecordSettings(settings.setAutoRecordingOnBtEnabled(this.enabled));
                break;
            // Every type other than 0 and 1 ends up here, so a type of 2 or 7 both change the Ch
            // flag.
            default:
                presenter = this.presenter;
                boolean enabled = this.enabled;
                Settings updatedSettings = settings.setAutoRecordingOnChEnabled(enabled);
                // The consumer is given the settings as they were before the change, while the use
                // case below receives the updated ones.
                SettingsChangeConsumer consumer = new SettingsChangeConsumer(presenter, enabled, settings);
                // The presenter's view must be an AutoRecordSettingsFragment, because its context
                // is read through this cast.
                Context context = ((AutoRecordSettingsFragment)presenter.view).getContext();
                presenter.loadUseCase.executeAsync(context, updatedSettings, consumer);
        }

    }
}
