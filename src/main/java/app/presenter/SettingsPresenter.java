/*
 * Presenter for the main settings screen. It switches the database type, opens the privacy policy
 * in a browser, and keeps languageReceiver registered with LocalBroadcastManager from onStart
 * until onDestroy so the screen is recreated on a language change.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.storage.MapperRegistry;
import ee.dalnorix.drararex.DraraRexApp;
import ee.dalnorix.drararex.presentation.view.settings.SettingsFragment;

public final class SettingsPresenter extends BaseViewPresenter {

    public final LanguageChangeReceiver languageReceiver = new LanguageChangeReceiver(this);

    public void changeDatabase() {
        // The database type is switched first, and the mapper registry is cleared afterwards.
        DraraRexApp.switchDbType();
        MapperRegistry.clearMappers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only here, not in onStop, so the receiver also gets language
        // changes while the screen is stopped.
        LocalBroadcastManager.getInstance(((SettingsFragment) view).requireContext())
                .unregisterReceiver(languageReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager manager =
                LocalBroadcastManager.getInstance(((SettingsFragment) view).requireContext());
        // Unregistering before registering stops repeated onStart calls from adding the same
        // receiver twice. Unregistering a receiver that is not registered is harmless with
        // LocalBroadcastManager.
        manager.unregisterReceiver(languageReceiver);
        manager.registerReceiver(languageReceiver, new IntentFilter("action_language_changed"));
    }

    public void showPrivacyPolicy(Context context) {
        // The address is fixed in code, and any app that handles ACTION_VIEW for it opens it.
        Intent browserIntent = new Intent("android.intent.action.VIEW",
                Uri.parse("https://privacy-policy.example/home"));
        context.startActivity(browserIntent);
    }
}
