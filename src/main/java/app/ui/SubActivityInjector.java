package app.ui;

import ee.dalnorix.drararex.presentation.view.SubActivity;

/**
 * Sets the fragment injector of a {@link SubActivity}.
 */
public abstract class SubActivityInjector {

    /**
     * Assigns the injector straight to the activity's field.
     */
    public static void injectFragmentDispatchingAndroidInjector(SubActivity subActivity, dagger.android.DispatchingAndroidInjector fragmentInjector) {
        subActivity.injector = fragmentInjector;
    }
}
