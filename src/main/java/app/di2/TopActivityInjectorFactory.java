/*
 * Creates the TopActivity injector. After a null check, each create builds a new
 * TopActivityComponent over the shared AppComponent, so every TopActivity gets its own component.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.TopActivity;

public final class TopActivityInjectorFactory implements AndroidInjector.Factory<TopActivity> {
    public final AppComponent appComponent;

    public TopActivityInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<TopActivity> create(TopActivity f) {
        Preconditions.checkNotNull(f);
        return new TopActivityComponent(appComponent);
    }
}
