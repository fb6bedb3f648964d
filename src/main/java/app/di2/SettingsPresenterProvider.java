package app.di2;

import app.di.Provider;
import app.viewmodel.ViewModelBindingO;

public final class SettingsPresenterProvider
        implements Provider {
    public final RestoreComponent component;

    public SettingsPresenterProvider(RestoreComponent component) {
        this.component = component;
    }

    @Override
    public ViewModelBindingO get() {

        return new TripListBuilderAlt2(this.component.component, this.component.self);
    }
}
