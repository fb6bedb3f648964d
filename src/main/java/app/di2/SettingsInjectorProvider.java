/*
 * Provider whose get builds a new SubActivityInjectorFactory from component.self each time,
 * serving SubActivity injection.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.SubActivity;

public final class SettingsInjectorProvider implements Provider {
    public final AppComponent component;

    public SettingsInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<SubActivity> get() {
        return new SubActivityInjectorFactory(component.self);
    }
}
