package app.trip.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

import app.data.Trip;
import app.presenter.TripsListPresenter;

/**
 * Listener for the trip type popup. The clicked row's position and id are ignored; the trip given
 * at construction goes to the presenter.
 */
public final class TripTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final TripsListFragment fragment;
    public final Trip trip;
    public final ListPopupWindow popup;

    public TripTypeItemClickListener(TripsListFragment fragment, Trip trip, ListPopupWindow popup) {
        this.fragment = fragment;
        this.trip = trip;
        this.popup = popup;
    }

    /**
     * Updates the trip type and closes the popup.
     *
     * @param parent   The AdapterView where the click happened.
     * @param v        The view within the AdapterView that was clicked.
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ((TripsListPresenter) fragment.presenter).updateTripType(trip);
        // The popup closes only after the presenter call returns.
        popup.dismiss();
    }
}
