/*
 * Runnable posted through RecordLocationTracker's main-looper handler after each speed update,
 * broadcasting the trip speed action.
 */
package recording;

public final class SpeedBroadcaster implements Runnable {

    public final RecordLocationTracker recorder;

    public SpeedBroadcaster(RecordLocationTracker recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.service.broadcastUpdate("ee.dalnorix.trip.TRIP_RECORD_SPEED");
    }
}
