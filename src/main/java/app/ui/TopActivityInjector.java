/*
 * Assigns the fragment DispatchingAndroidInjector to a TopActivity's injector field as a Dagger
 * members-injection step.
 */
package app.ui;

import dagger.android.DispatchingAndroidInjector;

import ee.dalnorix.drararex.presentation.view.TopActivity;

public abstract class TopActivityInjector {
    public static void injectFragmentDispatchingAndroidInjector(TopActivity instance, DispatchingAndroidInjector fragmentInjector) {
        instance.injector = fragmentInjector;
    }
}
