/*
 * Collects the Application and creates an AppComponent with fresh module instances;
 * setApplication, called directly or through application, must run before build.
 */
package app.di2;

import android.app.Application;

import app.di.Preconditions;
import app.di3.AppModule;
import app.module.RepositoryModule;
import app.module.SettingsModule;

public final class AppComponentBuilder2 implements AppComponentBuilder {
    public Application application;

    @Override
    public AppComponentBuilder application(Application application) {
        return setApplication(application);
    }

    @Override
    public BinderStub build() {
        // Each build call creates new modules and a new component, so two calls produce two
        // independent graphs.
        Preconditions.checkBuilderRequirement(application, Application.class);
        return new AppComponent(
                new AppModule(),
                new RepositoryModule(),
                new app.di2.AppModule(),
                new SettingsModule(),
                application
        );
    }

    public AppComponentBuilder2 setApplication(Application application) {
        this.application = Preconditions.checkNotNull(application);
        return this;
    }
}
