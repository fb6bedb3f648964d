package app.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;
import location.LocationSettings;

/**
 * Registered by TripsEditorPresenter for provider and connectivity changes; either one redraws the
 * editor's find-address icons from the GPS and network state read fresh from context.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    public final TripsEditorPresenter presenter;

    public ConnectivityReceiver(TripsEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TripsEditorPresenter presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            ((TripsEditorFragment) presenter.view).updateLocationIcons(
                    LocationSettings.isGpsEnabled(context),
                    LocationSettings.isNetworkEnabled(context));
        }
    }
}
