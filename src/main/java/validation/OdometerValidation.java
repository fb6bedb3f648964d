package validation;

import java.util.List;

import app.model.TripValidationError;
import ee.dalnorix.drararex.R;

/**
 * Turns a trip's validation errors into the message of its start or end odometer field.
 */
public final class OdometerValidation {

    private OdometerValidation() {
    }

    /**
     * @return the string resource of the start odometer's error, or 0 when it has none.
     */
    public static int getOdometerStartErrorStringId(List<TripValidationError> errors) {
        if (errors.contains(TripValidationError.ODOMETER_START_EMPTY)) {
            return R.string.str_validation_field_required;
        }
        if (errors.contains(TripValidationError.ODOMETER_START_OVERLAPPING)) {
            return R.string.str_validation_odometer_overlapping;
        }
        return 0;
    }

    /**
     * @return the string resource of the end odometer's error, or 0 when it has none.
     */
    public static int getOdometerEndErrorStringId(List<TripValidationError> errors) {
        if (errors.contains(TripValidationError.ODOMETER_END_EMPTY)) {
            return R.string.str_validation_field_required;
        }
        if (errors.contains(TripValidationError.ODOMETER_END_GREATER_THAN_START)) {
            return R.string.str_validation_odometer_end_not_greater;
        }
        if (errors.contains(TripValidationError.ODOMETER_END_OVERLAPPING)) {
            return R.string.str_validation_odometer_overlapping;
        }
        return 0;
    }
}
