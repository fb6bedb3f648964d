package app.di2;

import android.app.Application;

/**
 * Builds the application's component. DaggerAppComponent.builder() hands out AppComponentBuilder2.
 */
public interface AppComponentBuilder {
    AppComponentBuilder application(Application application);

    BinderStub build();
}
