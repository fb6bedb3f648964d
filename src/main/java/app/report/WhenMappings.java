/*
 * Builds the table once at class load, sized by the number of ResponseStatus constants; ordinal 2
 * is set to 1, ordinal 1 to 2, and all others stay 0.
 */
package app.report;

import app.resource.ResponseStatus;

/**
 * Maps response status ordinals to the branch taken by {@link ReportsObserver}.
 */
public abstract class WhenMappings {
    public static final int[] statusMapping;

    static {
        int[] mapping = new int[ResponseStatus.values().length];
        try {
            ResponseStatus status = ResponseStatus.SUCCESS;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ResponseStatus status = ResponseStatus.SUCCESS;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        statusMapping = mapping;
    }
}
