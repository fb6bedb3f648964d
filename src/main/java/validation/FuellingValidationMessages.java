package validation;

import java.util.List;

import app.model.ValidationError;
import ee.dalnorix.drararex.R;

/**
 * Turns a fillup's validation errors into the message of each field of the fillup editor.
 */
public final class FuellingValidationMessages {

    private FuellingValidationMessages() {
    }

    /**
     * @return the string resource of the fuel amount's error, or 0 when it has none.
     */
    public static int getFuelAmountErrorStringId(List<ValidationError> errors) {
        return errors.contains(ValidationError.FUEL_AMOUNT_ZERO) ? R.string.str_validation_field_required : 0;
    }

    /**
     * @return the string resource of the unit cost's error, or 0 when it has none.
     */
    public static int getUnitCostErrorStringId(List<ValidationError> errors) {
        return errors.contains(ValidationError.UNIT_COST_ZERO) ? R.string.str_validation_field_required : 0;
    }

    /**
     * @return the string resource of the total cost's error, or 0 when it has none.
     */
    public static int getTotalCostErrorStringId(List<ValidationError> errors) {
        return errors.contains(ValidationError.TOTAL_COST_ZERO) ? R.string.str_validation_field_required : 0;
    }

    /**
     * @return the string resource of the error shared by the three cost fields when amount, unit
     * cost and total cost do not fit together, or 0 when they do.
     */
    public static int getUnmachingAmountsErrorStringId(List<ValidationError> errors) {
        return errors.contains(ValidationError.AMOUNTS_NOT_MATCHING) ? R.string.str_validation_amounts_not_matching : 0;
    }

    /**
     * @return the string resource of the odometer's error, or 0 when it has none.
     */
    public static int getOdometerErrorStringId(List<ValidationError> errors) {
        return errors.contains(ValidationError.ODOMETER_NOT_CHRONOLOTICAL) ? R.string.str_validation_odometer_not_chronological : 0;
    }

    /**
     * @return the string resource of the date's error, or 0 when it has none.
     */
    public static int getDateErrorStringId(List<ValidationError> errors) {
        return errors.contains(ValidationError.DATE_NOT_CHRONOLOTICAL) ? R.string.str_validation_date_not_chronological : 0;
    }
}
