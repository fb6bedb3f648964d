package app.di2;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import app.di.Preconditions;
import app.viewmodel.AutoBackupSettingsSubcomponentFactory;
import app.viewmodel.AutoBackupSettingsSubcomponent;

public final class TopAutoBackupBuilder implements AutoBackupSettingsSubcomponentFactory {
    public final AppComponent component;

    public TopAutoBackupBuilder(AppComponent component, TopActivityComponent topActivityComponent) {
        this.component = component;
    }

    /**
     * A null fragment fails the check. Each call returns a new injector that uses only the app
     * component.
     */
    @Override
    public AutoBackupSettingsSubcomponent create(AutoBackupSettingsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AutoBackupInjectorAlt3(component);
    }
}
