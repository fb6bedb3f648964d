/*
 * Adapts AppModule.provideCarSelectorObservable to the Factory interface. get() calls the static
 * helper with the held module, which returns the module's UserObservable after passing it through
 * Preconditions.checkNotNullFromProvides.
 */
package app.di3;

import app.di.Factory;
import app.di.Preconditions;
import app.observable2.UserObservable;

public final class CarSelectorObservableFactory implements Factory<UserObservable> {
    public final AppModule module;

    public CarSelectorObservableFactory(AppModule module) {
        this.module = module;
    }

    public static CarSelectorObservableFactory create(AppModule module) {
        return new CarSelectorObservableFactory(module);
    }

    public static UserObservable provideCarSelectorObservable(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCarSelectorObservable());
    }

    @Override
    public UserObservable get() {
        return provideCarSelectorObservable(module);
    }
}
