/*
 * Listens for broadcasts and, on android.location.PROVIDERS_CHANGED, refreshes the velmetro
 * editor's location icon with whether GPS is currently enabled.
 */
package app.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import location.LocationSettings;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

public final class GpsStatusReceiver extends BroadcastReceiver{

    public final VelmetroEditorPresenter owner;

    public GpsStatusReceiver(VelmetroEditorPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents, null actions and any other action are ignored.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("android.location.PROVIDERS_CHANGED")) {
            VelmetroEditorPresenter presenter = this.owner;
            // The icon is updated only while the presenter still has its view.
            if (presenter.isViewAvailable()) {

                ((VelmetroEditorFragment) presenter.view).updateLocationIcon(LocationSettings.isGpsEnabled(context));
            }
        }

    }
}
