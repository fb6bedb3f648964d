package app.core;

import app.tasks.PickerFocusTask;

import nd.i_2;

import xc.j_2;

public abstract class BackgroundExecutor {
    public static void executeOnBackground(Runnable runnable) {
        // Each call takes a fresh worker and hands it to the task as well.
        j_2 worker = i_2.io().createWorker();
        PickerFocusTask task = new PickerFocusTask(15,runnable,worker);
        worker.schedule(task);
    }
}
