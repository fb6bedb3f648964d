/*
 * Factory that returns the application as a Context. get reads the Application from
 * applicationProvider, passes it to AppModule.provideContext, and runs the result through a
 * provides-null check.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

import app.di.Factory;
import app.di.Preconditions;
import app.di.Provider;

public final class ContextProvider implements Factory {
    public final AppModule module;
    public final Provider applicationProvider;

    public ContextProvider(AppModule module, Provider applicationProvider) {


        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static creation path that is the same as calling the constructor.
     */
    public static ContextProvider create(AppModule module, Provider applicationProvider) {
        return new ContextProvider(module, applicationProvider);
    }

    public static Context provideContext(AppModule module,  Application application) {
        return Preconditions.checkNotNullFromProvides(module.provideContext(application));
    }

    @Override
    public Context get() {
        // The provider is read on every call, and a value that is not an Application throws
        // ClassCastException at the cast.
        return provideContext(module, (Application) applicationProvider.get());
    }
}
