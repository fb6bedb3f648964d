package app.storage;

import android.os.Bundle;

/**
 * Store of the trip being recorded and of the recording states; RecordingPrefs keeps them in the
 * "recording" preferences file.
 */
public interface RecordingMapper {

    boolean deleteRecordingTrip();

    int findRecordingStateInApp();

    Bundle findRecordingTrip();

    int saveRecordingStateInApp(int state);

    void saveRecordingStateInService(int state);

    boolean saveRecordingTrip(Bundle args);
}
