/*
 * Turns location updates into work for AddressDialogPresenter: a new fix starts an asynchronous
 * location use-case call, while removal of updates or a timeout only hides the dialog's progress
 * indicator.
 */
package app.presenter;

import android.location.Location;

import app.velmetro.ForwardingCallback;
import location.LocationListener;
import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;

public final class AddressLocationListener implements LocationListener {

    public final     AddressDialogPresenter  owner;

    public AddressLocationListener(AddressDialogPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChange(Location  data) {

        AddressDialogPresenter presenter = this.owner;
        // Fixes that arrive after the dialog's view is gone are dropped, so no lookup starts for a
        // detached dialog.
        if (((AddressDialog) presenter.view).isViewAdded()) {
            Double latitude = data.getLatitude();
            Double longitude = data.getLongitude();
            // The result comes back through a ForwardingCallback built with this listener, and the
            // presenter's view is also passed to the use case.
            ForwardingCallback  dispatcher = new ForwardingCallback(14, this);
            presenter.locationUseCase.executeAsync(latitude, longitude, dispatcher, presenter.view);
        }

    }

    @Override
    public void onRemoveUpdates() {

        ((AddressDialog) this.owner.view).showProgress(false);
    }

    @Override
    public void onTimeOut() {

        ((AddressDialog) this.owner.view).showProgress(false);
    }


}
