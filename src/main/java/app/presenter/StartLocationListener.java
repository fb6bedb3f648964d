/*
 * Location callback for the trip editor's start field. A received fix is passed to
 * loadStartAddressFromCoordinates with an empty name. A timeout hides the start progress indicator
 * and shows the location-not-found message. Both act only while the view is available.
 */
package app.presenter;

import android.location.Location;

import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;
import location.LocationListener;

public final class StartLocationListener implements LocationListener {

    public final TripsEditorPresenter presenter;

    public StartLocationListener(TripsEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLocationChange(Location location) {
        TripsEditorPresenter presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The empty name is what lets the presenter's lookup run, because a non-empty name
            // makes it skip the query.
            presenter.loadStartAddressFromCoordinates("", latitude, longitude);
        }
    }

    @Override
    public void onRemoveUpdates() {
        // NOP
    }

    @Override
    public void onTimeOut() {
        TripsEditorPresenter presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            ((TripsEditorFragment) presenter.view).showFindAddressStartProgress(false);
            ((TripsEditorFragment) presenter.view).showLocationNotFoundMessage();
        }
    }

}
