/*
 * Supplies the ObserveOnScheduler by asking the module's provideObserveOn on each get call; this
 * factory needs no providers and caches nothing.
 */
package app.di3;

import app.di.Factory;
import app.di.NullChecks;
import app.scheduler.ObserveOnScheduler;

public final class ObserveOnFactory implements Factory<ObserveOnScheduler> {
   public final AppModule module;

   public ObserveOnFactory(AppModule module) {
     this.module = module;
   }

   @Override
   public ObserveOnScheduler get() {
     return provideObserveOn(module);
   }

   public static ObserveOnFactory create(AppModule module) {
     return new ObserveOnFactory(module);
   }

   public static ObserveOnScheduler provideObserveOn(AppModule instance) {
     // Also callable directly with a module when no factory is wanted.
     return NullChecks.checkNotNullFromProvides(instance.provideObserveOn());
   }
}
