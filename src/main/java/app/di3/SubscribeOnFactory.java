/*
 * Supplies the SubscribeOnScheduler by calling the module's provideSubscribeOn on every get; it
 * takes no providers and keeps no result.
 */
package app.di3;

import app.di.Factory;
import app.di.NullChecks;
import app.scheduler.SubscribeOnScheduler;

public final class SubscribeOnFactory implements Factory<SubscribeOnScheduler> {
   public final AppModule module;

   public SubscribeOnFactory(AppModule module) {
     this.module = module;
   }

   @Override
   public SubscribeOnScheduler get() {
     return provideSubscribeOn(module);
   }

   public static SubscribeOnFactory create(AppModule module) {
     return new SubscribeOnFactory(module);
   }

   public static SubscribeOnScheduler provideSubscribeOn(AppModule instance) {
     // Direct entry for callers with a module in hand; get uses the same path.
     return NullChecks.checkNotNullFromProvides(instance.provideSubscribeOn());
   }
}
