/*
 * Provider whose get builds a new TopActivityInjectorFactory from component.self each time it is
 * called, for injecting TopActivity.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.TopActivity;

public final class ReportsInjectorProvider implements Provider {
    public final AppComponent component;

    public ReportsInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<TopActivity> get() {
        return new TopActivityInjectorFactory(component.self);
    }
}
