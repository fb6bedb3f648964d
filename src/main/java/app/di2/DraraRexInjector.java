/*
 * Builds the app component for the given application, injects the application, and then registers
 * activity callbacks that inject activities and their fragments.
 */
package app.di2;

import ee.dalnorix.drararex.DraraRexApp;
import kotlin.jvm.internal.Intrinsics;

public final class DraraRexInjector {
    public static final DraraRexInjector instance = new DraraRexInjector();

    public final void init( DraraRexApp draraRexApp) {
        Intrinsics.checkNotNullParameter(draraRexApp, "draraRexApp");
        BinderStub appComponent = DaggerAppComponent.builder().application(draraRexApp).build();
        appComponent.inject(draraRexApp);
        // Only activities created after this registration pass through these callbacks.
        draraRexApp.registerActivityLifecycleCallbacks(new InjectionActivityCallbacks());
    }
}
