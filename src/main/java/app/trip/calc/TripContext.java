/*
 * Mutable holder pairing settings with a TripDecoratorFactory state, read and updated in place by
 * TripDefaultsFunction.
 */
package app.trip.calc;

import app.data.Settings;

public final class TripContext {
    public Settings settings;
    public TripDecoratorFactory state;
}
