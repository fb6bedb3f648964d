/*
 * Consumer for two actions on one trip in the list. Kind 0 receives a candidate trip and shows a
 * merge confirmation or a refusal. Any other kind receives pause addresses and either opens the
 * route view or refuses. Nothing happens while the view is unavailable.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

import app.data.Trip;

import java.util.List;

public final class TripsListActionHandler implements io.reactivex.functions.Consumer {

    public final TripsListPresenter presenter;
    public final Trip trip;
    public final int kind;

    public TripsListActionHandler(TripsListPresenter presenter, Trip trip, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.trip = trip;
    }

    @Override
    public final void accept(Object v) {
        switch (kind) {
            case 0: {
                Trip other = (Trip) v;
                if (presenter.isViewAvailable()) {
                    // A null trip or a negative id means there is no merge partner; an id of 0
                    // still counts as valid.
                    if (other != null && other.getId() >= 0) {
                        ((TripsListFragment) presenter.view).showConfirmMergeDialog(other, trip);
                    } else {
                        ((TripsListFragment) presenter.view).showCantMergeDialog();
                    }
                }
                break;
            }
            default: {
                List pauseAddresses = (List) v;
                if (presenter.isViewAvailable()) {
                    // More than two pause addresses are required. A list of 2 shows the
                    // can't-split dialog, while 3 opens the route view for this trip with the flag
                    // set.
                    if (pauseAddresses != null && pauseAddresses.size() > 2) {
                        presenter.navigateToRouteView(trip, true);
                    } else {
                        ((TripsListFragment) presenter.view).showCantSplitDialog();
                    }
                }
            }
        }
    }
}
