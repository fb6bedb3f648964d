/*
 * Broadcast receiver that recreates the settings screen's activity when it is notified of a
 * language change, so the screen is rebuilt with the current configuration. SettingsPresenter
 * registers it through LocalBroadcastManager.
 */
package app.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ee.dalnorix.drararex.presentation.view.settings.SettingsFragment;

public final class LanguageChangeReceiver extends BroadcastReceiver {
    public final SettingsPresenter presenter;

    public LanguageChangeReceiver(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the view has already gone when the broadcast arrives, nothing is recreated.
        if (presenter.isViewAvailable()) {
            ((SettingsFragment) presenter.view).requireActivity().recreate();
        }
    }
}
