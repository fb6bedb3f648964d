package app.presenter;

import android.location.Location;

import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;
import location.LocationListener;

/**
 * Location callback for the velmetro editor. It clears presenter.locationRequested when a fix or a
 * timeout is handled while the view is available; the presenter clears it at stop.
 */
public final class VelmetroLocationListener implements LocationListener {

    public final VelmetroEditorPresenter presenter;

    public VelmetroLocationListener(VelmetroEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLocationChange(Location location) {
        if (presenter.isViewAvailable()) {
            // A null location is ignored. Progress stays visible and locationRequested stays true
            // until a later fix or a timeout.
            if (location != null) {
                ((VelmetroEditorFragment) presenter.view).showProgress(false);
                ((VelmetroEditorFragment) presenter.view).updateLocation(location.getLatitude(), location.getLongitude());
                VelmetroEditorPresenter
                        .geocodeCoordinates(presenter, location.getLatitude(), location.getLongitude());
                presenter.locationRequested = false;
            }
        }
    }

    @Override
    public void onRemoveUpdates() {}

    /**
     * A timeout hides progress, shows the GPS error dialog and clears locationRequested.
     */
    @Override
    public void onTimeOut() {
        if (presenter.isViewAvailable()) {
            ((VelmetroEditorFragment) presenter.view).showProgress(false);
            ((VelmetroEditorFragment) presenter.view).showGpsErrorDialog();
            presenter.locationRequested = false;
        }
    }
}
