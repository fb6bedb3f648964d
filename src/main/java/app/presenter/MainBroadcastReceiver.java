/*
 * Receives broadcasts for the dashboard and refreshes its status. Auto-record and Bluetooth state
 * changes rerun the presenter's gps use case with a fresh AutoRecordingStatusObserver.
 * Location-provider changes recompute the GPS signal from the current recording state and push it
 * to the fragment.
 */
package app.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import app.model.GpsSignal;

public final class MainBroadcastReceiver extends BroadcastReceiver {
    public final DashboardPresenter presenter;

    public MainBroadcastReceiver(DashboardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        // Broadcasts that arrive while the dashboard has no view, or that carry no action, are
        // ignored.
        if ((!this.presenter.isViewAvailable()) || intent == null || intent.getAction() == null) {
            return;
        }
        if ((action = intent.getAction()) != null) {
            // Any action not listed passes through the switch with no effect.
            switch (action) {
                case "ee.dalnorix.drararex.ACTION_AUTORECORD_STATE_CHANGED":
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    this.presenter.gpsUseCase.executeAsync(((MainFragment) this.presenter.view).getContext(), new AutoRecordingStatusObserver(this.presenter, (MainFragment) this.presenter.view));
                    break;
                }
                case LocationManager.PROVIDERS_CHANGED_ACTION: {
                    MainFragment mainFragment = (MainFragment) this.presenter.view;
                    mainFragment.updateGpsStatus(GpsSignal.get(mainFragment.getContext(), 0, this.presenter.recordingState));
                    break;
                }
            }
        }
    }
}
