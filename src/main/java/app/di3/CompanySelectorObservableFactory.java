/*
 * Adapts AppModule.provideCompanySelectorObservable to the Factory interface. get() calls the
 * static helper with the stored module, which returns the module's NetworkObservable after passing
 * it through Preconditions.checkNotNullFromProvides; there are no other inputs.
 */
package app.di3;

import app.di.Factory;
import app.di.Preconditions;
import app.observable2.NetworkObservable;

public final class CompanySelectorObservableFactory implements Factory<NetworkObservable> {
    public final AppModule module;

    public CompanySelectorObservableFactory(AppModule module) {
        this.module = module;
    }

    public static CompanySelectorObservableFactory create(AppModule module) {
        return new CompanySelectorObservableFactory(module);
    }

    public static NetworkObservable provideCompanySelectorObservable(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCompanySelectorObservable());
    }

    @Override
    public NetworkObservable get() {
        return provideCompanySelectorObservable(module);
    }
}
