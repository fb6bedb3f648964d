package app.ui;

import app.inject.FragmentInjector;

import ee.dalnorix.drararex.presentation.view.TopActivity;

/**
 * Static setter that puts the fragment injector into the activity's field.
 */
public abstract class TopActivityInjector {
    public static void injectFragmentDispatchingAndroidInjector(TopActivity instance, FragmentInjector fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }
}
