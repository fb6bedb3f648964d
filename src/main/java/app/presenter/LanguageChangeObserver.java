/*
 * Handles the Settings result of a language change. When the fragment is still shown and attached,
 * it lets the fragment apply the new language. It then sends a local broadcast so other parts of
 * the app in this package can react.
 */
package app.presenter;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.data.Settings;
import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;
import app.usecase2.ViewErrorSubscriber;

public final class LanguageChangeObserver extends ViewErrorSubscriber {

    public final GeneralSettingsPresenter presenter;

    public LanguageChangeObserver(GeneralSettingsPresenter presenter, GeneralSettingsFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    public void onNext(Settings settings) {
        BaseViewPresenter presenter = this.presenter;
        // Fragment.getContext() returns null once the fragment is detached, so both the refresh
        // and the broadcast are skipped in that state.
        if(presenter.isViewAvailable() && ((GeneralSettingsFragment)presenter.view).getContext() != null) {
            ((GeneralSettingsFragment)presenter.view).onLanguageChanged(settings);
            // Tells the rest of the app that the language changed.
            Intent intent = (new Intent("action_language_changed")).setPackage(((GeneralSettingsFragment)presenter.view).getContext().getPackageName());
            // LocalBroadcastManager delivers only to receivers registered in this process.
            LocalBroadcastManager.getInstance(((GeneralSettingsFragment)presenter.view).getContext()).sendBroadcast(intent);
        }

    }

    @Override
    public void onNext(Object settings) {
        // Casts to Settings and dispatches to the typed overload.
        this.onNext((Settings)settings);
    }
}
