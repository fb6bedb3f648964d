/*
 * Mapping steps for RecordingTicker's per-second chain, chosen by mode. Mode 0 ignores the tick
 * value and reads the in-app state. Any other mode compares that state with the service state and
 * returns the state to adopt, or -1 for no change. Both modes cast storage to RecordingPrefs, so
 * any other RecordingMapper throws ClassCastException.
 */
package recording;

import app.storage.RecordingPrefs;

import io.reactivex.functions.Function;

public final class RecordingStateMapper implements Function<Object, Integer> {

    public final int mode;
    public final RecordingTicker recordingSource;

    public RecordingStateMapper(RecordingTicker recordingSource, int i) {
        this.mode = i;
        this.recordingSource = recordingSource;
    }

    @Override
    public final Integer apply(Object obj) {
        switch (this.mode) {
            case 0:
                Long l = (Long) obj;
                return ((RecordingPrefs) this.recordingSource.storage).findRecordingStateInApp();
            default:
                Integer state = (Integer) obj;
                int stateInStorage = ((RecordingPrefs) this.recordingSource.storage).findRecordingStateInService();

                boolean isNotified =
                        stateInStorage == 1 &&
                                state != 1;
                if (isNotified) {
                    return 1;
                }

                final boolean isCanceled =
                        stateInStorage == 2 &&
                                state != 2;
                if (isCanceled) {
                    return 2;
                }

                final boolean isDeletedByUser =
                        stateInStorage == 3 &&
                                state != 3;
                if (isDeletedByUser) {
                    return 3;
                }

                final boolean isOff =
                        stateInStorage == 0 && state > 0 ||
                                stateInStorage == 5;
                if (isOff) {
                    return 0;
                }

                // -1 marks that the state has not changed
                return -1;
        }
    }
}
