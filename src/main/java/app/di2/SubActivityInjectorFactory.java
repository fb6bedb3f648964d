/*
 * Creates the SubActivity injector. After a null check, each create builds a new
 * SubActivitySubcomponent, so every SubActivity gets its own fragment providers over the shared
 * AppComponent.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.SubActivity;

public final class SubActivityInjectorFactory implements AndroidInjector.Factory<SubActivity> {
    public final AppComponent appComponent;

    public SubActivityInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<SubActivity> create(SubActivity f) {
        Preconditions.checkNotNull(f);
        return new SubActivitySubcomponent(appComponent);
    }
}
