package app.settings;

/**
 * Whether recording can start by itself right now, on Bluetooth and on the charger, as the settings
 * and the granted permissions allow it, and whether the trip editor opens after a recording.
 */
public final class AutoRecordingStatus {
    public final boolean onBluetooth;
    public final boolean onCharger;
    public final boolean openTripEditorAfterRecording;

    public AutoRecordingStatus(boolean onBluetooth, boolean onCharger, boolean openTripEditorAfterRecording) {
        this.onBluetooth = onBluetooth;
        this.onCharger = onCharger;
        this.openTripEditorAfterRecording = openTripEditorAfterRecording;
    }

    /** True when either trigger can start a recording. */
    public boolean canAutoRecord() {
        return onBluetooth || onCharger;
    }

    public boolean canAutoRecordOnBluetooth() {
        return onBluetooth;
    }

    public boolean canAutoRecordOnCharger() {
        return onCharger;
    }

    public boolean isOpenTripEditorAfterRecording() {
        return openTripEditorAfterRecording;
    }
}
