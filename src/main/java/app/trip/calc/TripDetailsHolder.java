package app.trip.calc;

import app.observable.ExpenseBase;

public final class TripDetailsHolder extends ExpenseBase {
    public String notes;

    /**
     * notes is not set here and stays null until it is assigned.
     */
    public TripDetailsHolder(final Object trip, final Object car, final Object reason, final Object driver) {
        super(trip, car, reason, driver);
    }
}
