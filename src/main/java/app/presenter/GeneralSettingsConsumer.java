/*
 * Chains the two steps of changing the app theme in GeneralSettingsPresenter. With kind 0 it takes
 * the loaded Settings, sets the chosen theme id on them and saves the result through saveUseCase.
 * It passes a kind 1 instance as the success callback and a ForwardingCallback for failure. With
 * kind 1 it takes the saved Settings, applies the theme and updates the GeneralSettingsFragment,
 * but only while a view is attached.
 */
package app.presenter;

import android.content.Context;

import app.data.Settings;
import app.function.LifecycleCallback;
import app.velmetro.ForwardingCallback;
import app.model.AppConfig;
import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;

public final class GeneralSettingsConsumer implements LifecycleCallback {

    public final GeneralSettingsPresenter presenter;
    public final AppConfig themeSetting;
    // 0 saves the settings with the new theme, any other kind applies the saved settings
    public final int kind;

    public GeneralSettingsConsumer(GeneralSettingsPresenter presenter, AppConfig themeSetting, int kind) {
        super();
        this.kind = kind;
        this.presenter = presenter;
        this.themeSetting = themeSetting;
    }

    @Override
    public void accept(Object objec) {
        Settings __settings = (Settings) objec;
        switch (this.kind) {
            case 0: {
                // The value returned by setTheme is what gets saved, not the object that was
                // received.
                Settings __result = __settings.setTheme(this.themeSetting.getId());
                GeneralSettingsConsumer consumer = new GeneralSettingsConsumer(this.presenter, this.themeSetting, 1);
                ForwardingCallback failureConsumer = new ForwardingCallback(19, this.presenter);
                Context __context = ((SettingsView) this.presenter.view).getContext();
                this.presenter.saveUseCase.executeAsync(__context, __result, consumer, failureConsumer);
                break;
            }
            default: {
                if (this.presenter.isViewAvailable()) {
                    this.themeSetting.apply();
                    ((GeneralSettingsFragment) this.presenter.view).updateViews(__settings);
                }
            }
        }
    }
}
