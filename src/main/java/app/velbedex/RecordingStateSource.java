/*
 * Adapts a RecordingMapper, used as RecordingPrefs, to Rx and Supplier callbacks. apply stores an
 * Integer as the in-app recording state; get picks by type: 0 finds the recording trip, 1 deletes
 * it, and any other code finds the in-app state.
 */
package app.velbedex;

import androidx.core.util.Supplier;
import io.reactivex.functions.Function;

import app.storage.RecordingMapper;
import app.storage.RecordingPrefs;

public final class RecordingStateSource implements Function, Supplier {
    public final int type;
    public final RecordingMapper source;

    public RecordingStateSource(RecordingMapper source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public Object apply(Object obj) {
        int trip = (Integer) obj;
        return ((RecordingPrefs) this.source).saveRecordingStateInApp(trip);
    }

    @Override
    public Object get() {
        switch (this.type) {
            case 0:
                return ((RecordingPrefs) this.source).findRecordingTrip();
            case 1:
                return ((RecordingPrefs) this.source).deleteRecordingTrip();
            default:
                return ((RecordingPrefs) this.source).findRecordingStateInApp();
        }
    }
}
