package app.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;
import location.LocationSettings;

/**
 * Registered by AddressDialogPresenter for provider and connectivity changes; either one redraws
 * the dialog's location icon from the GPS and network state read fresh from context.
 */
public final class GpsStateReceiver extends BroadcastReceiver {

    public final AddressDialogPresenter owner;

    public GpsStateReceiver(AddressDialogPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AddressDialogPresenter presenter = this.owner;
        if (presenter.isViewAvailable()) {
            ((AddressDialog) presenter.view).setLocationIcon(
                    LocationSettings.isGpsEnabled(context),
                    LocationSettings.isNetworkEnabled(context));
        }
    }
}
