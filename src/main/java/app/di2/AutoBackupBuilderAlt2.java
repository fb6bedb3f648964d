package app.di2;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import app.di.Preconditions;
import app.viewmodel.AutoBackupSettingsSubcomponentFactory;
import app.viewmodel.AutoBackupSettingsSubcomponent;

public final class AutoBackupBuilderAlt2 implements AutoBackupSettingsSubcomponentFactory {
    public final AppComponent component;

    public AutoBackupBuilderAlt2(AppComponent component, RestoreComponent restoreComponent) {
        this.component = component;
    }

    /**
     * A null fragment is rejected. Each call then returns a new injector bound to the app
     * component.
     */
    @Override
    public AutoBackupSettingsSubcomponent create(AutoBackupSettingsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AutoBackupInjectorAlt2(component);
    }
}
