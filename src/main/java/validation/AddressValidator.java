package validation;

import ee.dalnorix.drararex.R;

/**
 * Checks the fields of an address form.
 */
public final class AddressValidator {

    private AddressValidator() {
    }

    /**
     * An address needs a name or an address text.
     *
     * @return the string resource of the error, or 0 when the fields are valid.
     */
    public static int getAddressErrorString(String name, String address) {
        if (name.trim().isEmpty() && address.trim().isEmpty()) {
            return R.string.str_validation_field_required;
        }
        return 0;
    }
}
