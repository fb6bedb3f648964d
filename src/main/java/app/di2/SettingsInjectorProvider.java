package app.di2;

import app.di.Provider;
import app.viewmodel.SubActivitySubcomponentFactory;

public final class SettingsInjectorProvider implements Provider {
    public final AppComponent component;

    public SettingsInjectorProvider(AppComponent component) {
        this.component = component;
    }

    /**
     * Every call builds a new sub-activity factory bound to the app component.
     */
    @Override
    public SubActivitySubcomponentFactory get() {
        return new SubActivityInjectorFactory(component.self);
    }
}
