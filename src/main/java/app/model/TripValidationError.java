/*
 * Enumerates eight trip validation error codes covering odometer start and end, start and end
 * time, and the car.
 */
package app.model;

public enum TripValidationError {
    ODOMETER_START_EMPTY,
    ODOMETER_START_OVERLAPPING,
    ODOMETER_END_EMPTY,
    ODOMETER_END_OVERLAPPING,
    ODOMETER_END_GREATER_THAN_START,
    TIME_START_EMPTY,
    TIME_END_LESS_THAN_START,
    CAR_EMPTY
    ;

    TripValidationError() {
    }

}
