/*
 * Callback for TripGeocodeUseCase whose behavior is chosen by kind. As a Supplier it asks the
 * owner's recording preferences to save recording state. As a BiFunction, kind 1 merges a
 * TripMatch into a TripContext, and every other kind resets the shared RecordingDataHolder, stores
 * its arguments and passes the trip through unchanged.
 */
package app.trip.calc;

import android.os.Bundle;

import app.data.Settings;
import app.data.Trip;
import app.data.TripMatch;
import io.reactivex.functions.BiFunction;
import app.recording.RecordingDataHolder;
import app.storage.RecordingPrefs;
import androidx.core.util.Supplier;

public final class TripDefaultsFunction implements
        Supplier,
        BiFunction {
    public final int kind;
    public final TripGeocodeUseCase owner;

    public TripDefaultsFunction(TripGeocodeUseCase owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object get() {
        // The owner's addressMapper must be a RecordingPrefs, or the cast throws
        // ClassCastException.
        return ((RecordingPrefs) owner.addressMapper).saveRecordingStateInApp(6);
    }

    // Kind 1 applies the best match to the trip context; any other kind resets the recording data.
    @Override
    public Object apply(Object obj1, Object obj2) {
        switch (kind) {
            case 1:
                TripContext tripContext = (TripContext) obj1;
                TripMatch tripMatch = (TripMatch) obj2;
                final Settings settings = tripContext.settings;
                // Nothing changes unless the last-trip setting is on; the context is returned
                // either way.
                if (settings.getUseLastTrip()) {
                    final Trip trip2 = tripContext.state.trip;
                    // A reason that is missing or has an id of 0 or less is replaced by the
                    // match's reason; a positive id is kept.
                    if (trip2.getReason() == null || trip2.getReason().getId() <= 0) {
                        trip2.setReason(tripMatch.getReason());
                    }
                    // Example: match reason id 0, two type matches, state.useLastTrip false, and
                    // work hours off or not enabled on the trip's start day, so the match's type
                    // is copied.
                    final boolean typeWorkTime = tripMatch.getReason().getId() < 1;
                    if (typeWorkTime && tripMatch.getCountOfTypeMatch() > 0
                            && !tripContext.state.useLastTrip
                            &&
                            (!settings.getUseWorkHours()
                                    || !settings.getWorkHours()
                                    .isDayEnabled(trip2.getTimeStart()))) {
                        trip2.setType(tripMatch.getType());
                        // Setting the flag makes later calls on the same state skip the type copy.
                        tripContext.state.useLastTrip = true;
                    }
                }
                return tripContext;
            default:
                // obj2 is ignored here; obj1 must be a Trip, and the recording data is reset
                // before the trip is returned.
                Trip trip = (Trip) obj1;
                Bundle arguments = RecordingDataHolder.getInstance().resetData().toBundle();
                ((RecordingPrefs) owner.addressMapper).saveServiceArguments(arguments);
                return trip;
        }
    }
}
