/*
 * Contract for building one kind of worker from the app Context and WorkManager parameters.
 */
package app.di2;

import android.content.Context;

import androidx.work.WorkerParameters;

public interface ChildWorkerFactory {
     androidx.work.ListenableWorker create( Context appContext,  WorkerParameters workerParams);
}
