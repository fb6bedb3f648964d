/*
 * Adapts AppModule.provideCarChangeObservable to the Factory interface. get() calls the static
 * helper with the held module, which returns the module's SessionObservable after passing it
 * through Preconditions.checkNotNullFromProvides.
 */
package app.di3;

import app.di.Factory;
import app.di.Preconditions;
import app.observable2.SessionObservable;

public final class CarChangeObservableFactory implements Factory<SessionObservable> {
    public final AppModule module;

    public CarChangeObservableFactory(AppModule module) {
        this.module = module;
    }

    public static CarChangeObservableFactory create(AppModule module) {
        return new CarChangeObservableFactory(module);
    }

    public static SessionObservable provideCarChangeObservable(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCarChangeObservable());
    }

    @Override
    public SessionObservable get() {
        return provideCarChangeObservable(module);
    }
}
