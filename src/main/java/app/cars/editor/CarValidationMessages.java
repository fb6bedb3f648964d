package app.cars.editor;

/**
 * The reasons a car fails validation in the car editor.
 */
public enum CarValidationMessages {
    EMPTY_CAR_NAME,
    HIGHER_ODOMETER_VALUE_EXISTS
}
