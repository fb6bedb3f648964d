/*
 * Setter helpers that place injected dependencies into the application object: one sets the
 * activity injector and the other sets the worker factory.
 */
package app.core;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

import ee.dalnorix.drararex.DraraRexApp;

import app.di2.MainWorkerFactory;

/**
 * Assigns straight to public fields of DraraRexApp without any null check.
 */
public abstract class AppInjector {
    /**
     * Each call overwrites the previous value of that field.
     */
    public static void injectActivityDispatchingAndroidInjector(DraraRexApp app,DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
        app.activityDispatchingAndroidInjector = activityDispatchingAndroidInjector;
    }

    public static void injectWorkerFactory(DraraRexApp app,MainWorkerFactory mainWorkerFactory) {
        app.workerFactory = mainWorkerFactory;
    }
}
