/*
 * Holds the context, the trip and three flags that choose how the trip is decorated. The static of
 * overloads fill in defaults, so of(context, trip) means no picked type, no last trip and template
 * addresses on.
 */
package app.trip.calc;

import android.content.Context;

import app.data.Trip;

public final class TripDecoratorFactory {
    public final boolean fromTemplate;
    public final Context context;
    public final Trip trip;
    public boolean useLastTrip;
    public boolean useTemplateAddress;

    public TripDecoratorFactory(Context context, Trip trip, boolean usePickedType, boolean useLastTrip, boolean useTemplateAddress) {
        this.context = context;
        this.trip = trip;
        // The usePickedType argument is stored as fromTemplate.
        this.fromTemplate = usePickedType;
        this.useLastTrip = useLastTrip;
        this.useTemplateAddress = useTemplateAddress;
    }

    public static TripDecoratorFactory of(Context context, Trip trip) {
        return of(context, trip, false, false);
    }

    public static TripDecoratorFactory of(Context context, Trip trip, boolean usePickedType, boolean useLastTrip) {
        return of(context, trip, usePickedType, useLastTrip, true);
    }

    public static TripDecoratorFactory of(Context context, Trip trip, boolean usePickedType, boolean useLastTrip, boolean useTemplateAddress) {
        return new TripDecoratorFactory(context, trip, usePickedType, useLastTrip, useTemplateAddress);
    }
}
