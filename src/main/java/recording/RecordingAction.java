/*
 * Commands that RecordingActionCall turns into service intents or storage steps.
 */
package recording;

public enum RecordingAction {
    START, START_WAITING_BY_CH, START_WAITING_BY_BT, AUTOMATIC_START,
    PAUSE, RESUME, STOP, DESTROY, DESTROY_AND_DELETE, CHANGE_DISTANCE_UNIT, AUTOMATIC_PAUSE, AUTOMATIC_RESUME;
}
