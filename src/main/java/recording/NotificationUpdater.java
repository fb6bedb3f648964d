/*
 * Runnable posted on every tick of RecordingUpdateThread; it refreshes the service notification
 * and broadcasts the trip record data action.
 */
package recording;

public final class NotificationUpdater implements Runnable {
    public final RecordingUpdateThread thread;

    public NotificationUpdater(RecordingUpdateThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.service.updateNotification();
        thread.service.broadcastUpdate("ee.dalnorix.trip.TRIP_RECORD_DATA");
    }
}
