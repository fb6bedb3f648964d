/*
 * WorkManager factory that maps a worker class name to a registered ChildWorkerFactory, which then
 * builds the worker. The name is loaded with Class.forName. The map is then scanned for the first
 * key that is the requested class or a subclass of it, and that key's provider yields the
 * ChildWorkerFactory. Any miss returns null, which lets WorkManager fall back to its default
 * worker creation.
 */
package app.di2;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MainWorkerFactory extends androidx.work.WorkerFactory {
    /**
     * Keys are worker classes, and each value is a provider whose get must return a
     * ChildWorkerFactory.
     */
    public final Map workerFactories;

    public MainWorkerFactory( Map<Class<? extends androidx.work.ListenableWorker>, javax.inject.Provider> workerFactories) {
        super();
        Intrinsics.checkNotNullParameter(workerFactories, "workerFactories");
        this.workerFactories = workerFactories;
    }

    @Override
    public androidx.work.ListenableWorker createWorker( Context appContext,  String workerClassName,  WorkerParameters workerParameters) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(workerClassName, "workerClassName");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        // First registered worker class that is the requested class or a subclass of it
        Iterator iterator = workerFactories.entrySet().iterator();
        Object obj;
        Class<?> requestedClass;
        try {
            requestedClass = Class.forName(workerClassName);
        } catch (ClassNotFoundException e) {
            Log.w("Drararex", "MainWorkerFactory - unknown worker class name: " + workerClassName);
            return null;
        }
        while (true) {
            if (iterator.hasNext()) {
                obj = iterator.next();
                // Example: a request for ListenableWorker itself matches every key, so the worker
                // built depends on the map's iteration order.
                if (requestedClass.isAssignableFrom((Class)((Map.Entry)obj).getKey())) break;
            } else {
                obj = null;
                break;
            }
        }
        Map.Entry foundEntry = (Map.Entry) obj;
        javax.inject.Provider factoryProvider = foundEntry != null ? (javax.inject.Provider) foundEntry.getValue() : null;
        if (factoryProvider == null) Log.w("Drararex", "MainWorkerFactory - unknown worker class name: " + workerClassName);
        if (factoryProvider != null) {
            // A new get() is made for each request, and a value that is not a ChildWorkerFactory
            // throws ClassCastException.
            ChildWorkerFactory workerFactory = (ChildWorkerFactory) factoryProvider.get();
            if (workerFactory != null) return workerFactory.create(appContext, workerParameters);
        }
        return null;
    }
}
