package app.trip.calc;

/**
 * Result of an odometer shift (TripOdometerShift): SUCCESS when the trips were moved, OVERLAPPING
 * when the shifted start would run into the previous trip, ERROR for any other refusal.
 */
public enum ShiftError {
    SUCCESS,
    ERROR,
    OVERLAPPING
}
