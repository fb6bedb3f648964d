package app.trip.ui;

import app.data.Trip;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

/**
 * The trip whose odometer readings the odometer dialog shifts, and the list screen whose presenter
 * does the shift.
 */
public final class OdometerShiftListener {

    public final TripsListFragment host;
    public final Trip trip;

    public OdometerShiftListener(TripsListFragment host, Trip trip) {
        this.host = host;
        this.trip = trip;
    }
}
