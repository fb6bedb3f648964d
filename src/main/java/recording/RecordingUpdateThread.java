/*
 * Background loop that ticks about once a second while a recording runs. On each tick it adds the
 * time elapsed since the last tick to the trip duration and posts the notification refresh to the
 * handler. Every tenth tick it saves the trip data bundle through the store. The session, service
 * and handler must all be set through the chained setters before start. Shutting down saves a
 * final bundle and broadcasts the record data action.
 */
package recording;

import android.os.Handler;
import android.util.Log;

import ee.dalnorix.drararex.domain.service.RecordService;

import app.recording.ControllableThread;
import app.recording.RecordingDataHolder;
import app.recording.TripData;
import app.storage.RecordingMapper;
import app.storage.RecordingPrefs;

public final class RecordingUpdateThread extends ControllableThread {
    public int counter = 0;
    public RecordingDataHolder session;
    public RecordService service;
    public Handler handler;
    public final RecordingMapper store;
    public final NotificationUpdater updateRunnable = new NotificationUpdater(this);

    public RecordingUpdateThread(RecordingMapper store) {
        this.store = store;
    }


    public RecordingUpdateThread setData(RecordingDataHolder session) {
        this.session = session;
        return this;
    }

    public RecordingUpdateThread setService(RecordService service) {
        this.service = service;
        return this;
    }

    public RecordingUpdateThread setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    @Override
    public void run() {
        // The setters have to be called before the thread starts; otherwise the run fails at once.
        if (session == null || service == null || handler == null) {
            throw new IllegalArgumentException("Arguments not provided!");
        }

        while (running) {
            counter++;

            // Update trip duration
            {
                TripData data = session.getData();
                long destroyTime = data.destroyTime;
                long currentTimeMillis = System.currentTimeMillis();
                // destroyTime marks the last moment already counted: for example, a duration of
                // 5000 ms with destroyTime 1000 ms ago becomes 6000 ms, and destroyTime moves to
                // now.
                data.tripDuration = currentTimeMillis - destroyTime + data.tripDuration;
                data.destroyTime = currentTimeMillis;
            }
            // Update notification
            handler.post(updateRunnable);

            // Save service arguments
            if (counter >= 10) {
                ((RecordingPrefs) store).saveServiceArguments(session.getData().toBundle());
                // Resetting the counter means a save happens on every tenth tick, about every ten
                // seconds.
                counter = 0;
            }

            // An interrupted sleep is ignored, so only the running flag ends the loop.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    public synchronized void start() {
        Log.d("Drararex", "UpdateRecording - Start updating recording data");
        super.start();
    }

    @Override
    public void shutDownThread() {
        Log.d("Drararex", "UpdateRecording - Stop updating recording data");
        super.shutDownThread();
        counter = 10;
        ((RecordingPrefs) store).saveServiceArguments(session.getData().toBundle());
        // The counter ends at zero, so a restarted loop again waits ten ticks before its next
        // save.
        counter = 0;
        service.broadcastUpdate("ee.dalnorix.trip.TRIP_RECORD_DATA");
    }


}
