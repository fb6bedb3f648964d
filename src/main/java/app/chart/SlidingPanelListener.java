/*
 * Reacts to the map sliding panel of MainFragment, and only opening has an effect. Opening first
 * tells the TripMapFragment to move its camera on its next update, then asks the presenter to
 * update the map view, so that update can apply the camera move. Closing does nothing.
 */
package app.chart;

import app.presenter.DashboardPresenter;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import ee.dalnorix.drararex.presentation.view.widgets.PanelStateListener;
import ee.dalnorix.drararex.presentation.view.widgets.SlidingPanel;
import ee.dalnorix.drararex.presentation.view.widgets.TripMapFragment;

public final class SlidingPanelListener
        implements PanelStateListener {
    public final MainFragment fragment;

    public SlidingPanelListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelClosed(SlidingPanel panel) {
    }

    @Override
    public void onPanelOpened(SlidingPanel panel) {
        TripMapFragment f = (TripMapFragment) fragment.mapPanel.mapFragment;
        f.moveCameraOnNextUpdate();
        ((DashboardPresenter) fragment.presenter).updateMapView();
    }
}
