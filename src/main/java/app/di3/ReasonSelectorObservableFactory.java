/*
 * Returns a StorageObservable from the module's provideReasonSelectorObservable, which takes no
 * arguments; get calls it anew each time and this class keeps no result.
 */
package app.di3;

import app.di.Factory;
import app.di.NullChecks;
import app.observable2.StorageObservable;

public final class ReasonSelectorObservableFactory implements Factory<StorageObservable> {
   public final AppModule module;

   public ReasonSelectorObservableFactory(AppModule module) {
     this.module = module;
   }

   @Override
   public StorageObservable get() {
     return provideReasonSelectorObservable(module);
   }

   public static ReasonSelectorObservableFactory create(AppModule module) {
     return new ReasonSelectorObservableFactory(module);
   }

   public static StorageObservable provideReasonSelectorObservable(AppModule instance) {
     // Static so callers holding only a module get the same NullChecks-wrapped result as get.
     return NullChecks.checkNotNullFromProvides(instance.provideReasonSelectorObservable());
   }
}
